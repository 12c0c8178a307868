/*
 * Describes a push icon as a byte type under tag 0 and a url string under tag 1, converted to and
 * from the JCE tagged format. It can be built empty or from both values, and read back through two
 * getters. writeTo skips a null url, readFrom treats both tags as optional, and equals compares
 * both fields through JceUtil.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/*
 * 推送图标
 */
public final class PushIconInfo extends JceStruct implements Cloneable {

	public byte type = 0;
	public String url = "";

	public PushIconInfo() {
	}

	/**
	 * Stores both values as given; the url is not checked, so a null url is simply left out by
	 * writeTo.
	 */
	public PushIconInfo(byte type, String url) {
		super();
		this.type = type;
		this.url = url;
	}

	public byte getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		// The cast assumes a PushIconInfo; type and url must both match for the result to be true.
		PushIconInfo that = (PushIconInfo) o;
		return (JceUtil.equals(this.type, that.type))
				&& (JceUtil.equals(this.url, that.url));
	}

	@Override
	public int hashCode() {
		// Prints a stack trace from a self-thrown exception and returns 0 for every instance.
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
		_os.write(this.type, 0);
		if (null != this.url) {
			_os.write(this.url, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// type keeps its current value if tag 0 is absent, while url takes whatever readString
		// returns for tag 1.
		this.type = _is.read(this.type, 0, false);
		this.url = _is.readString(1, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.type, "type");
		_ds.display(this.url, "url");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.type, true);
		// false because url is the last field, so no separator follows it.
		_ds.displaySimple(this.url, false);
	}
}
