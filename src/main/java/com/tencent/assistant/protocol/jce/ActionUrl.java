/*
 * Holds a link string and an integer kind, serialised as JCE tag 0 and tag 1. writeTo and readFrom
 * must use the same tag numbers, since peers decode fields by tag rather than by position.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 跳转链接: url 及其类型.
 */
public final class ActionUrl extends JceStruct implements Cloneable {

	public String url = "";
	public int type = 0;

	public ActionUrl() {
	}

	public ActionUrl(String url, int type) {
		this.url = url;
		this.type = type;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		ActionUrl that = (ActionUrl) o;
		return (JceUtil.equals(this.url, that.url))
				&& (JceUtil.equals(this.type, that.type));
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
		// A null url is left out of the stream entirely, so the encoded struct then carries no tag
		// 0.
		if (null != this.url) {
			_os.write(this.url, 0);
		}
		_os.write(this.type, 1);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Non-required reads: a missing tag 1 keeps the current type value, which is 0 on a
		// freshly built instance.
		this.url = _is.readString(0, false);
		this.type = _is.read(this.type, 1, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.url, "url");
		_ds.display(this.type, "type");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.url, true);
		_ds.displaySimple(this.type, false);
	}
}
