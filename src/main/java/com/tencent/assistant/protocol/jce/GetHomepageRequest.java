/*
 * A request carrying a pageSize int and an optional contextData byte array, encoded as JCE tags 0
 * and 1. writeTo always writes pageSize and writes contextData only when it is non-null. readFrom
 * reads both tags as optional. equals compares the two fields through JceUtil.equals.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 获取首页的请求.
 */
public final class GetHomepageRequest extends JceStruct implements Cloneable {

	static byte[] cache_contextData;
	public int pageSize = 0;
	public byte[] contextData = null;

	public GetHomepageRequest() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		GetHomepageRequest that = (GetHomepageRequest) o;
		return (JceUtil.equals(this.pageSize, that.pageSize))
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
		// pageSize is written even when 0, so a default request still sends tag 0.
		_os.write(this.pageSize, 0);
		if (null != this.contextData) {
			_os.write(this.contextData, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// An absent tag 0 keeps the current pageSize, since that value is passed as the default.
		this.pageSize = _is.read(this.pageSize, 0, false);
		// The single zero byte only tells the reader to decode tag 1 as a byte array. The template
		// is made once and shared by all instances.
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
		_ds.display(this.pageSize, "pageSize");
		_ds.display(this.contextData, "contextData");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.pageSize, true);
		_ds.displaySimple(this.contextData, false);
	}
}
