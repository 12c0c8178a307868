/*
 * Wraps a list of AppSimpleDetail entries as a JCE struct that has only tag 0. writeTo skips a
 * null list, readFrom decodes tag 0 through a shared one-element template, and display and
 * displaySimple print the list.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 应用简要信息的响应.
 */
public final class GetAppSimpleDetailResponse extends JceStruct implements Cloneable {

	/**
	 * Filled once, on the first readFrom, and shared by all instances. Its single AppSimpleDetail
	 * element only marks the element type for decoding.
	 */
	static ArrayList<AppSimpleDetail> cache_detailList;
	public ArrayList<AppSimpleDetail> detailList = null;

	public GetAppSimpleDetailResponse() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		GetAppSimpleDetailResponse that = (GetAppSimpleDetailResponse) o;
		return (JceUtil.equals(this.detailList, that.detailList));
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
		// A null detailList produces an empty encoding instead of an empty list, so a reader
		// cannot tell the two cases apart.
		if (null != this.detailList) {
			_os.write(this.detailList, 0);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		if (cache_detailList == null) {
			cache_detailList = new ArrayList<AppSimpleDetail>();
			AppSimpleDetail _item = new AppSimpleDetail();
			cache_detailList.add(_item);
		}
		// The read uses the same tag 0 as writeTo; changing either side alone breaks decoding.
		this.detailList = ((ArrayList<AppSimpleDetail>) _is.read(cache_detailList, 0, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.detailList, "detailList");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.detailList, false);
	}
}
