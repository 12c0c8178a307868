/*
 * Records one API call for statistics: a command id, start and end times, url and extra info, an
 * error code with an opaque error detail byte array, and apn, operator, network type and a proxy
 * byte. writeTo emits the eleven fields under tags 0 to 10 in declaration order, skipping null
 * strings and a null errorDetail. readFrom reads the same tags back, all with false as the third
 * argument. The errorDetail read needs a byte[] template, which is kept in a static field. display
 * and displaySimple print the fields in tag order.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/*
 * 接口调用统计
 */
public final class StatApiInvoking extends JceStruct implements Cloneable {

	/**
	 * Read templates, built on the first readFrom and shared by all instances.
	 */
	static byte[] cache_errorDetail;
	public int cmdId = 0;
	public long startTime = 0L;
	public long endTime = 0L;
	public String url = "";
	public String extraInfo = "";
	public short errorCode = 0;
	public byte[] errorDetail = null;
	public int apn = 0;
	public String operator = "";
	public int networkType = 0;
	/**
	 * Written as a byte at tag 10; readFrom passes the current byte value, which selects the byte
	 * overload of read so the result can be assigned back without a cast.
	 */
	public byte isProxy = 0;

	public StatApiInvoking() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		StatApiInvoking that = (StatApiInvoking) o;
		// A null argument gives false; otherwise the eleven fields are compared in tag order,
		// stopping at the first mismatch.
		return (JceUtil.equals(this.cmdId, that.cmdId))
				&& (JceUtil.equals(this.startTime, that.startTime))
				&& (JceUtil.equals(this.endTime, that.endTime))
				&& (JceUtil.equals(this.url, that.url))
				&& (JceUtil.equals(this.extraInfo, that.extraInfo))
				&& (JceUtil.equals(this.errorCode, that.errorCode))
				&& (JceUtil.equals(this.errorDetail, that.errorDetail))
				&& (JceUtil.equals(this.apn, that.apn))
				&& (JceUtil.equals(this.operator, that.operator))
				&& (JceUtil.equals(this.networkType, that.networkType))
				&& (JceUtil.equals(this.isProxy, that.isProxy));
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
		// cmdId, startTime, endTime, errorCode, apn, networkType and isProxy are always written;
		// with url, extraInfo, errorDetail and operator all null, only tags 0, 1, 2, 5, 7, 9 and
		// 10 remain.
		_os.write(this.cmdId, 0);
		_os.write(this.startTime, 1);
		_os.write(this.endTime, 2);
		if (null != this.url) {
			_os.write(this.url, 3);
		}
		if (null != this.extraInfo) {
			_os.write(this.extraInfo, 4);
		}
		_os.write(this.errorCode, 5);
		if (null != this.errorDetail) {
			_os.write(this.errorDetail, 6);
		}
		_os.write(this.apn, 7);
		if (null != this.operator) {
			_os.write(this.operator, 8);
		}
		_os.write(this.networkType, 9);
		_os.write(this.isProxy, 10);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.cmdId = _is.read(this.cmdId, 0, false);
		this.startTime = _is.read(this.startTime, 1, false);
		this.endTime = _is.read(this.endTime, 2, false);
		this.url = _is.readString(3, false);
		this.extraInfo = _is.readString(4, false);
		this.errorCode = _is.read(this.errorCode, 5, false);
		if (cache_errorDetail == null) {
			// A one-element zero array serves as the byte[] template for tag 6 and is created only
			// when the field is still null.
			cache_errorDetail = new byte[1];
			byte _e0 = 0;
			cache_errorDetail[0] = _e0;
		}
		this.errorDetail = ((byte[]) _is.read(cache_errorDetail, 6, false));
		this.apn = _is.read(this.apn, 7, false);
		this.operator = _is.readString(8, false);
		this.networkType = _is.read(this.networkType, 9, false);
		this.isProxy = _is.read(this.isProxy, 10, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.cmdId, "cmdId");
		_ds.display(this.startTime, "startTime");
		_ds.display(this.endTime, "endTime");
		_ds.display(this.url, "url");
		_ds.display(this.extraInfo, "extraInfo");
		_ds.display(this.errorCode, "errorCode");
		_ds.display(this.errorDetail, "errorDetail");
		_ds.display(this.apn, "apn");
		_ds.display(this.operator, "operator");
		_ds.display(this.networkType, "networkType");
		_ds.display(this.isProxy, "isProxy");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.cmdId, true);
		_ds.displaySimple(this.startTime, true);
		_ds.displaySimple(this.endTime, true);
		_ds.displaySimple(this.url, true);
		_ds.displaySimple(this.extraInfo, true);
		_ds.displaySimple(this.errorCode, true);
		_ds.displaySimple(this.errorDetail, true);
		_ds.displaySimple(this.apn, true);
		_ds.displaySimple(this.operator, true);
		_ds.displaySimple(this.networkType, true);
		// isProxy, the last field, is the only one passed false.
		_ds.displaySimple(this.isProxy, false);
	}
}
