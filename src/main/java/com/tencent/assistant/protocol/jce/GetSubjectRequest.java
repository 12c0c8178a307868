/*
 * A request with a subjectId int at JCE tag 0, a tag string at tag 1, a pageSize int at tag 2 and
 * an opaque cookie byte array at tag 3. subjectId is the only required field on read, and the
 * others are optional. writeTo always writes the two ints and skips tag and cookie when they are
 * null.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/*
 * 专题的请求
 */
public final class GetSubjectRequest extends JceStruct implements Cloneable {

	/**
	 * Read templates, built on the first readFrom and shared by all instances.
	 */
	static byte[] cache_cookie;
	public int subjectId = 0;
	/**
	 * Starts as an empty string rather than null, so by default writeTo does send tag 1.
	 */
	public String tag = "";
	public int pageSize = 0;
	public byte[] cookie = null;

	public GetSubjectRequest() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		GetSubjectRequest that = (GetSubjectRequest) o;
		return (JceUtil.equals(this.subjectId, that.subjectId))
				&& (JceUtil.equals(this.tag, that.tag))
				&& (JceUtil.equals(this.pageSize, that.pageSize))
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
		_os.write(this.subjectId, 0);
		if (null != this.tag) {
			_os.write(this.tag, 1);
		}
		_os.write(this.pageSize, 2);
		if (null != this.cookie) {
			_os.write(this.cookie, 3);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// true makes tag 0 required, so decoding fails if subjectId is missing.
		this.subjectId = _is.read(this.subjectId, 0, true);
		// readString takes no default, so whatever it returns for tag 1 replaces the initial empty
		// string.
		this.tag = _is.readString(1, false);
		this.pageSize = _is.read(this.pageSize, 2, false);
		// The template is made on first use. Its one zero byte marks tag 3 as a byte array.
		if (cache_cookie == null) {
			cache_cookie = new byte[1];
			byte _e0 = 0;
			cache_cookie[0] = _e0;
		}
		this.cookie = ((byte[]) _is.read(cache_cookie, 3, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.subjectId, "subjectId");
		_ds.display(this.tag, "tag");
		_ds.display(this.pageSize, "pageSize");
		_ds.display(this.cookie, "cookie");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.subjectId, true);
		_ds.displaySimple(this.tag, true);
		_ds.displaySimple(this.pageSize, true);
		_ds.displaySimple(this.cookie, false);
	}
}
