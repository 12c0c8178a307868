/*
 * Groups five identifier strings into a JCE struct with tags 0 to 4. writeTo skips any field that
 * is null, and readFrom reads each one as optional, so a sender can leave out any subset. equals
 * requires all five to match, and display and displaySimple print them in tag order.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/*
 * 终端标识
 */
public final class Terminal extends JceStruct implements Cloneable {

	/**
	 * Every field defaults to an empty string, so a new Terminal writes all five tags; only fields
	 * set to null are omitted.
	 */
	public String androidIdInPhone = "";
	public String androidIdInSdCard = "";
	public String imei = "";
	public String imsi = "";
	public String macAddress = "";

	public Terminal() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		Terminal that = (Terminal) o;
		return (JceUtil.equals(this.androidIdInPhone, that.androidIdInPhone))
				&& (JceUtil.equals(this.androidIdInSdCard, that.androidIdInSdCard))
				&& (JceUtil.equals(this.imei, that.imei))
				&& (JceUtil.equals(this.imsi, that.imsi))
				&& (JceUtil.equals(this.macAddress, that.macAddress));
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
		if (null != this.androidIdInPhone) {
			_os.write(this.androidIdInPhone, 0);
		}
		if (null != this.androidIdInSdCard) {
			_os.write(this.androidIdInSdCard, 1);
		}
		if (null != this.imei) {
			_os.write(this.imei, 2);
		}
		if (null != this.imsi) {
			_os.write(this.imsi, 3);
		}
		if (null != this.macAddress) {
			_os.write(this.macAddress, 4);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// readString takes no fallback value, so each field is replaced by whatever the reader
		// returns for its tag, whether or not the tag is present.
		this.androidIdInPhone = _is.readString(0, false);
		this.androidIdInSdCard = _is.readString(1, false);
		this.imei = _is.readString(2, false);
		this.imsi = _is.readString(3, false);
		this.macAddress = _is.readString(4, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.androidIdInPhone, "androidIdInPhone");
		_ds.display(this.androidIdInSdCard, "androidIdInSdCard");
		_ds.display(this.imei, "imei");
		_ds.display(this.imsi, "imsi");
		_ds.display(this.macAddress, "macAddress");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Four fields pass true, and macAddress, the last one, passes false for the separator
		// flag.
		_ds.displaySimple(this.androidIdInPhone, true);
		_ds.displaySimple(this.androidIdInSdCard, true);
		_ds.displaySimple(this.imei, true);
		_ds.displaySimple(this.imsi, true);
		_ds.displaySimple(this.macAddress, false);
	}
}
