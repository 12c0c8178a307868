/*
 * Holds an app id, an anchor id, a page size and an opaque cookie, encoded under JCE tags 0 to 3.
 * writeTo and readFrom handle the fields in the same ascending tag order. Only the cookie needs a
 * static template for decoding.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 获取评论列表的请求.
 */
public final class GetCommentListRequest extends JceStruct implements Cloneable {

	/**
	 * Created once as a one-byte template so that tag 3 decodes as a byte array.
	 */
	static byte[] cache_cookie;
	public long appId = 0L;
	public long anchorId = 0L;
	public int pageSize = 0;
	public byte[] cookie = null;

	public GetCommentListRequest() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		GetCommentListRequest that = (GetCommentListRequest) o;
		return (JceUtil.equals(this.appId, that.appId))
				&& (JceUtil.equals(this.anchorId, that.anchorId))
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
		// The three numeric fields are always written, so a zero anchorId still goes on the wire.
		// Only a null cookie is left out.
		_os.write(this.appId, 0);
		_os.write(this.anchorId, 1);
		_os.write(this.pageSize, 2);
		if (null != this.cookie) {
			_os.write(this.cookie, 3);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Each numeric read passes the field's current value as the fallback for a missing tag.
		this.appId = _is.read(this.appId, 0, false);
		this.anchorId = _is.read(this.anchorId, 1, false);
		this.pageSize = _is.read(this.pageSize, 2, false);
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
		_ds.display(this.appId, "appId");
		_ds.display(this.anchorId, "anchorId");
		_ds.display(this.pageSize, "pageSize");
		_ds.display(this.cookie, "cookie");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// All fields but the cookie pass true.
		_ds.displaySimple(this.appId, true);
		_ds.displaySimple(this.anchorId, true);
		_ds.displaySimple(this.pageSize, true);
		_ds.displaySimple(this.cookie, false);
	}
}
