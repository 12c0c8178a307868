/*
 * Holds a page size and an opaque cookie, encoded under JCE tags 0 and 1. writeTo always emits the
 * page size and emits the cookie only when it is set. readFrom reads both tags, using a lazily
 * built one-byte template for the cookie.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 获取首发应用列表的请求.
 */
public final class GetFirstReleaseAppListRequest extends JceStruct implements Cloneable {

	/**
	 * Created once and shared by every instance. It only tells the reader to decode tag 1 as a
	 * byte array.
	 */
	static byte[] cache_cookie;
	public int pageSize = 0;
	public byte[] cookie = null;

	public GetFirstReleaseAppListRequest() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		GetFirstReleaseAppListRequest that = (GetFirstReleaseAppListRequest) o;
		return (JceUtil.equals(this.pageSize, that.pageSize))
				&& (JceUtil.equals(this.cookie, that.cookie));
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
		// A zero pageSize is still written, while a null cookie leaves tag 1 out of the stream.
		_os.write(this.pageSize, 0);
		if (null != this.cookie) {
			_os.write(this.cookie, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// The current pageSize is passed as the fallback for an absent tag 0.
		this.pageSize = _is.read(this.pageSize, 0, false);
		if (cache_cookie == null) {
			cache_cookie = new byte[1];
			byte _e0 = 0;
			cache_cookie[0] = _e0;
		}
		this.cookie = ((byte[]) _is.read(cache_cookie, 1, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.pageSize, "pageSize");
		_ds.display(this.cookie, "cookie");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The trailing flag is false only for the final field.
		_ds.displaySimple(this.pageSize, true);
		_ds.displaySimple(this.cookie, false);
	}
}
