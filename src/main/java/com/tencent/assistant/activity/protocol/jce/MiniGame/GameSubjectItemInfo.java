/*
 * One subject item with an int subjectId at Jce tag 0 and two strings, title at tag 1 and imageUrl
 * at tag 2. writeTo always writes subjectId but each string only when it is non-null. readFrom
 * reads subjectId with the current value as fallback and the strings with readString. Used as the
 * element type of the list in GameCmdSubjectAreaRsp.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 专题项.
 */
public final class GameSubjectItemInfo extends JceStruct implements Cloneable {

	/**
	 * Written even when 0, so every encoded item carries tag 0.
	 */
	public int subjectId = 0;
	/**
	 * Starts as "" and is therefore written unless set to null; imageUrl behaves the same way.
	 */
	public String title = "";
	public String imageUrl = "";

	public GameSubjectItemInfo() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		GameSubjectItemInfo that = (GameSubjectItemInfo) o;
		return (JceUtil.equals(this.subjectId, that.subjectId))
				&& (JceUtil.equals(this.title, that.title))
				&& (JceUtil.equals(this.imageUrl, that.imageUrl));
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

	/**
	 * Shallow copy, but every field is an int or an immutable String, so a clone is independent in
	 * practice.
	 */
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
		_os.write(this.subjectId, 0);
		if (null != this.title) {
			_os.write(this.title, 1);
		}
		if (null != this.imageUrl) {
			_os.write(this.imageUrl, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.subjectId = _is.read(this.subjectId, 0, false);
		// No fallback is passed, so a missing tag replaces the "" initializer with whatever
		// readString returns.
		this.title = _is.readString(1, false);
		this.imageUrl = _is.readString(2, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.subjectId, "subjectId");
		_ds.display(this.title, "title");
		_ds.display(this.imageUrl, "imageUrl");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.subjectId, true);
		_ds.displaySimple(this.title, true);
		_ds.displaySimple(this.imageUrl, false);
	}
}
