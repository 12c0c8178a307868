/*
 * Holds one set of network and transfer figures: apn and network type ints, an operator string,
 * the requested and final URLs, and totalLength and totalTime as longs. writeTo emits the seven
 * fields under tags 0 to 6 in declaration order, skipping only null strings. readFrom reads the
 * same tags back, each with false as the third argument. No templates are needed, because every
 * field is a primitive or a String.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/*
 * 下载速度统计
 */
public final class Speed extends JceStruct implements Cloneable {

	public int apnType = 0;
	public String networkOperator = "";
	public int networkType = 0;
	public String url = "";
	public String finalUrl = "";
	/**
	 * Both long counters are written on every writeTo, including when they are zero.
	 */
	public long totalLength = 0L;
	public long totalTime = 0L;

	public Speed() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		Speed that = (Speed) o;
		// A null argument gives false; otherwise the seven fields are compared in tag order,
		// stopping at the first mismatch.
		return (JceUtil.equals(this.apnType, that.apnType))
				&& (JceUtil.equals(this.networkOperator, that.networkOperator))
				&& (JceUtil.equals(this.networkType, that.networkType))
				&& (JceUtil.equals(this.url, that.url))
				&& (JceUtil.equals(this.finalUrl, that.finalUrl))
				&& (JceUtil.equals(this.totalLength, that.totalLength))
				&& (JceUtil.equals(this.totalTime, that.totalTime));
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
		_os.write(this.apnType, 0);
		// For example, networkOperator, url and finalUrl all null leave tags 0, 2, 5 and 6 on the
		// stream.
		if (null != this.networkOperator) {
			_os.write(this.networkOperator, 1);
		}
		_os.write(this.networkType, 2);
		if (null != this.url) {
			_os.write(this.url, 3);
		}
		if (null != this.finalUrl) {
			_os.write(this.finalUrl, 4);
		}
		_os.write(this.totalLength, 5);
		_os.write(this.totalTime, 6);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Each primitive read passes the field's current value along with its tag, matching
		// writeTo's tags 0 to 6.
		this.apnType = _is.read(this.apnType, 0, false);
		this.networkOperator = _is.readString(1, false);
		this.networkType = _is.read(this.networkType, 2, false);
		this.url = _is.readString(3, false);
		this.finalUrl = _is.readString(4, false);
		this.totalLength = _is.read(this.totalLength, 5, false);
		this.totalTime = _is.read(this.totalTime, 6, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.apnType, "apnType");
		_ds.display(this.networkOperator, "networkOperator");
		_ds.display(this.networkType, "networkType");
		_ds.display(this.url, "url");
		_ds.display(this.finalUrl, "finalUrl");
		_ds.display(this.totalLength, "totalLength");
		_ds.display(this.totalTime, "totalTime");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.apnType, true);
		_ds.displaySimple(this.networkOperator, true);
		_ds.displaySimple(this.networkType, true);
		_ds.displaySimple(this.url, true);
		_ds.displaySimple(this.finalUrl, true);
		_ds.displaySimple(this.totalLength, true);
		_ds.displaySimple(this.totalTime, false);
	}
}
