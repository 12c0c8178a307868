/*
 * Pairs a byte type code with a long value and encodes them as JCE tags 0 and 1; the class comment
 * treats the value as a version for one kind of data. No type codes are defined in this class.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 一类数据的版本号.
 */
public final class DataUpdateInfo extends JceStruct implements Cloneable {

	/**
	 * type is a signed byte, so usable codes run from -128 to 127.
	 */
	public byte type = 0;
	public long value = 0L;

	public DataUpdateInfo() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		DataUpdateInfo that = (DataUpdateInfo) o;
		// Both the type code and the value must match for equality.
		return (JceUtil.equals(this.type, that.type))
				&& (JceUtil.equals(this.value, that.value));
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
			// Both fields are primitives, so the shallow copy fully separates clone and original.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.type, 0);
		_os.write(this.value, 1);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Missing tags keep the current values; decoding an empty body into a new instance leaves
		// type 0 and value 0.
		this.type = _is.read(this.type, 0, false);
		this.value = _is.read(this.value, 1, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.type, "type");
		_ds.display(this.value, "value");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.type, true);
		_ds.displaySimple(this.value, false);
	}
}
