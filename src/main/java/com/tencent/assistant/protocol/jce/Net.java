/*
 * Carries the network details sent with a request as six fields under tags 0 to 5: apn, operator,
 * networkType, isProxy, hostIp and hostType. It converts them to and from the JCE tagged format.
 * Every tag is optional on read, and a missing tag leaves the field at the value it held before.
 * writeTo writes the five primitive fields unconditionally and skips operator only when it is
 * null. equals compares all six fields through JceUtil.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/*
 * 请求时的网络信息
 */
public final class Net extends JceStruct implements Cloneable {

	public int apn = 0;
	public String operator = "";
	public int networkType = 0;
	/**
	 * Declared as a byte, so it is written and read as a byte, not an int.
	 */
	public byte isProxy = 0;
	/**
	 * A plain int with default 0; nothing in this class converts or checks it.
	 */
	public int hostIp = 0;
	public byte hostType = 0;

	public Net() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		// The cast assumes a Net argument; all six fields must match for the result to be true.
		Net that = (Net) o;
		return (JceUtil.equals(this.apn, that.apn))
				&& (JceUtil.equals(this.operator, that.operator))
				&& (JceUtil.equals(this.networkType, that.networkType))
				&& (JceUtil.equals(this.isProxy, that.isProxy))
				&& (JceUtil.equals(this.hostIp, that.hostIp))
				&& (JceUtil.equals(this.hostType, that.hostType));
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
		_os.write(this.apn, 0);
		// operator is the only reference field, so it is the only one that can be null and
		// skipped.
		if (null != this.operator) {
			_os.write(this.operator, 1);
		}
		_os.write(this.networkType, 2);
		_os.write(this.isProxy, 3);
		_os.write(this.hostIp, 4);
		_os.write(this.hostType, 5);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Each read passes the current value as the default, so a reader that skips a tag keeps
		// the field's previous value.
		this.apn = _is.read(this.apn, 0, false);
		this.operator = _is.readString(1, false);
		this.networkType = _is.read(this.networkType, 2, false);
		this.isProxy = _is.read(this.isProxy, 3, false);
		this.hostIp = _is.read(this.hostIp, 4, false);
		this.hostType = _is.read(this.hostType, 5, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.apn, "apn");
		_ds.display(this.operator, "operator");
		_ds.display(this.networkType, "networkType");
		_ds.display(this.isProxy, "isProxy");
		_ds.display(this.hostIp, "hostIp");
		_ds.display(this.hostType, "hostType");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.apn, true);
		_ds.displaySimple(this.operator, true);
		_ds.displaySimple(this.networkType, true);
		_ds.displaySimple(this.isProxy, true);
		_ds.displaySimple(this.hostIp, true);
		// The last field passes false, so no separator follows hostType.
		_ds.displaySimple(this.hostType, false);
	}
}
