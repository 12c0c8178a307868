/*
 * Holds a page of SimpleAppInfo entries, a hasNext byte and a contextData block, encoded under JCE
 * tags 0, 1 and 2. readFrom lazily creates the static templates and decodes in the same tag order
 * that writeTo uses. getAppList exposes the decoded list.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 收藏列表的一页.
 */
public final class GetCollectionResponse extends JceStruct implements Cloneable {

	/**
	 * Shared template created on the first decode. Its one SimpleAppInfo element fixes the element
	 * type for tag 0.
	 */
	static ArrayList<SimpleAppInfo> cache_appList;
	/**
	 * One-byte template that makes tag 2 decode as a byte array.
	 */
	static byte[] cache_contextData;
	public ArrayList<SimpleAppInfo> appList = null;
	public byte hasNext = 0;
	public byte[] contextData = null;

	public GetCollectionResponse() {
	}

	/**
	 * Returns the live field, so a caller that edits the list edits this struct.
	 */
	public ArrayList<SimpleAppInfo> getAppList() {
		return appList;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		GetCollectionResponse that = (GetCollectionResponse) o;
		return (JceUtil.equals(this.appList, that.appList))
				&& (JceUtil.equals(this.hasNext, that.hasNext))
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
		// Null reference fields are skipped. The hasNext byte is written unconditionally.
		if (null != this.appList) {
			_os.write(this.appList, 0);
		}
		_os.write(this.hasNext, 1);
		if (null != this.contextData) {
			_os.write(this.contextData, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		if (cache_appList == null) {
			cache_appList = new ArrayList<SimpleAppInfo>();
			SimpleAppInfo _item = new SimpleAppInfo();
			cache_appList.add(_item);
		}
		// The tags here must stay 0, 1 and 2 to match writeTo.
		this.appList = ((ArrayList<SimpleAppInfo>) _is.read(cache_appList, 0, false));
		this.hasNext = _is.read(this.hasNext, 1, false);
		if (cache_contextData == null) {
			cache_contextData = new byte[1];
			byte _e0 = 0;
			cache_contextData[0] = _e0;
		}
		this.contextData = ((byte[]) _is.read(cache_contextData, 2, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.appList, "appList");
		_ds.display(this.hasNext, "hasNext");
		_ds.display(this.contextData, "contextData");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.appList, true);
		_ds.displaySimple(this.hasNext, true);
		_ds.displaySimple(this.contextData, false);
	}
}
