/*
 * Pairs a byte type code at tag 0 with a byte-array payload at tag 1 as a JCE struct. writeTo
 * always writes the type but skips a null payload, and readFrom reads both as optional. equals
 * compares the type and then the arrays through JceUtil. clone is shallow, so a copy shares the
 * same data array.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/*
 * 登录票据
 */
public final class Ticket extends JceStruct implements Cloneable {

	/**
	 * Read templates, built on the first readFrom and shared by all instances.
	 */
	static byte[] cache_data;
	public byte type = 0;
	/**
	 * Starts null, so a fresh Ticket encodes only its type.
	 */
	public byte[] data = null;

	public Ticket() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		Ticket that = (Ticket) o;
		return (JceUtil.equals(this.type, that.type))
				&& (JceUtil.equals(this.data, that.data));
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
		_os.write(this.type, 0);
		if (null != this.data) {
			_os.write(this.data, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.type = _is.read(this.type, 0, false);
		if (cache_data == null) {
			// The one-element array gives the decoder the element type for tag 1; it is built once
			// and shared across instances.
			cache_data = new byte[1];
			byte _e0 = 0;
			cache_data[0] = _e0;
		}
		this.data = ((byte[]) _is.read(cache_data, 1, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.type, "type");
		_ds.display(this.data, "data");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.type, true);
		_ds.displaySimple(this.data, false);
	}
}
