/*
 * Wraps one byte-array code at JCE tag 0. Both constructors only set the field. writeTo omits the
 * field when it is null, and readFrom reads it as optional through a one-byte template array.
 * clone is shallow, so a copy shares the code array with the original.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/*
 * 微信授权码票据
 */
public final class TicketOAuth2Code extends JceStruct implements Cloneable {

	/**
	 * Read templates, built on the first readFrom and shared by all instances.
	 */
	static byte[] cache_code;
	public byte[] code = null;

	public TicketOAuth2Code() {
	}

	/**
	 * Keeps the caller's array without copying it.
	 */
	public TicketOAuth2Code(byte[] code) {
		super();
		this.code = code;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		TicketOAuth2Code that = (TicketOAuth2Code) o;
		return (JceUtil.equals(this.code, that.code));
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
		// When code is null nothing is written, which gives an empty struct body.
		if (null != this.code) {
			_os.write(this.code, 0);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		if (cache_code == null) {
			// The template is built once and shared across instances; it gives the decoder the
			// element type for tag 0.
			cache_code = new byte[1];
			byte _e0 = 0;
			cache_code[0] = _e0;
		}
		this.code = ((byte[]) _is.read(cache_code, 0, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.code, "code");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.code, false);
	}
}
