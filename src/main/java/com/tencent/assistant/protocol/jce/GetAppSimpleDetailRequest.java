/*
 * Wraps a list of AppDetailParam entries as a JCE struct that has only tag 0. writeTo encodes the
 * list when it is non-null, readFrom decodes tag 0 through a shared template, and the display
 * methods print the list.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 获取应用简要信息的请求.
 */
public final class GetAppSimpleDetailRequest extends JceStruct implements Cloneable {

	/**
	 * Created on the first decode and then reused by all instances. Its one AppDetailParam element
	 * fixes the element type that the reader builds for tag 0.
	 */
	static ArrayList<AppDetailParam> cache_paramList;
	public ArrayList<AppDetailParam> paramList = null;

	public GetAppSimpleDetailRequest() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		GetAppSimpleDetailRequest that = (GetAppSimpleDetailRequest) o;
		return (JceUtil.equals(this.paramList, that.paramList));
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
		// With a null paramList nothing is written, and the encoded struct is empty.
		if (null != this.paramList) {
			_os.write(this.paramList, 0);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		if (cache_paramList == null) {
			cache_paramList = new ArrayList<AppDetailParam>();
			AppDetailParam _item = new AppDetailParam();
			cache_paramList.add(_item);
		}
		// Tag 0 is read as optional, so input without it does not require the list to be present.
		this.paramList = ((ArrayList<AppDetailParam>) _is.read(cache_paramList, 0, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.paramList, "paramList");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.paramList, false);
	}
}
