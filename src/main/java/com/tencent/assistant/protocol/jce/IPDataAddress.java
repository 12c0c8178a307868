/*
 * Wraps a single address string, ip, under tag 0, and is used as the element type of
 * IPData.addressList. writeTo skips a null ip, readFrom reads tag 0 as optional, and equals
 * compares ip through JceUtil.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/*
 * 接入地址
 */
public final class IPDataAddress extends JceStruct implements Cloneable {

	/**
	 * Defaults to the empty string; readFrom replaces it with the result of readString for tag 0.
	 */
	public String ip = "";

	public IPDataAddress() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		// The cast assumes an IPDataAddress; two instances are equal when their ip strings match.
		IPDataAddress that = (IPDataAddress) o;
		return (JceUtil.equals(this.ip, that.ip));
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
		// A null ip produces no bytes at all, which leaves an empty struct body.
		if (null != this.ip) {
			_os.write(this.ip, 0);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.ip = _is.readString(0, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.ip, "ip");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// false because ip is the only field, so no separator follows it.
		_ds.displaySimple(this.ip, false);
	}
}
