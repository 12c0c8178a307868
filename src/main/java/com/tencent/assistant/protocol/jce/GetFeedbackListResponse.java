/*
 * Holds a page of Feedback entries and a contextData block under JCE tags 0 and 1; unlike the
 * other page types here, it carries no hasNext field. readFrom lazily creates both templates and
 * decodes in the same tag order that writeTo uses.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 反馈列表的一页.
 */
public final class GetFeedbackListResponse extends JceStruct implements Cloneable {

	/**
	 * Created on the first decode and shared by all instances. Its single Feedback element fixes
	 * the element type for tag 0.
	 */
	static ArrayList<Feedback> cache_feedbackList;
	/**
	 * One-byte template that makes tag 1 decode as a byte array.
	 */
	static byte[] cache_contextData;
	public ArrayList<Feedback> feedbackList = null;
	public byte[] contextData = null;

	public GetFeedbackListResponse() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		GetFeedbackListResponse that = (GetFeedbackListResponse) o;
		return (JceUtil.equals(this.feedbackList, that.feedbackList))
				&& (JceUtil.equals(this.contextData, that.contextData));
	}

	@Override
	public int hashCode() {
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// Both fields are references, so a struct with both set to null encodes to nothing.
		if (null != this.feedbackList) {
			_os.write(this.feedbackList, 0);
		}
		if (null != this.contextData) {
			_os.write(this.contextData, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		if (cache_feedbackList == null) {
			cache_feedbackList = new ArrayList<Feedback>();
			Feedback _item = new Feedback();
			cache_feedbackList.add(_item);
		}
		// The tag and cast must stay in step with writeTo and with the template's element type.
		this.feedbackList = ((ArrayList<Feedback>) _is.read(cache_feedbackList, 0, false));
		if (cache_contextData == null) {
			cache_contextData = new byte[1];
			byte _e0 = 0;
			cache_contextData[0] = _e0;
		}
		this.contextData = ((byte[]) _is.read(cache_contextData, 1, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.feedbackList, "feedbackList");
		_ds.display(this.contextData, "contextData");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.feedbackList, true);
		_ds.displaySimple(this.contextData, false);
	}
}
