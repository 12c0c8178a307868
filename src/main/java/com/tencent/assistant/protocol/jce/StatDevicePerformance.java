/*
 * Holds a device performance snapshot as a five-field JCE struct whose long fields map to tags 0
 * to 4: bootTime, sdCardTotal, totalMemory, sdCardAvailable and reportTime. All fields are
 * primitives, so writeTo always emits all five tags and readFrom falls back to each field's
 * current value when a tag is missing.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/*
 * 设备性能统计
 */
public final class StatDevicePerformance extends JceStruct implements Cloneable {

	/**
	 * All five fields are longs starting at 0L; this class applies no unit or range check, so
	 * values go through serialization as they are.
	 */
	public long bootTime = 0L;
	public long sdCardTotal = 0L;
	public long totalMemory = 0L;
	public long sdCardAvailable = 0L;
	public long reportTime = 0L;

	public StatDevicePerformance() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		StatDevicePerformance that = (StatDevicePerformance) o;
		return (JceUtil.equals(this.bootTime, that.bootTime))
				&& (JceUtil.equals(this.sdCardTotal, that.sdCardTotal))
				&& (JceUtil.equals(this.totalMemory, that.totalMemory))
				&& (JceUtil.equals(this.sdCardAvailable, that.sdCardAvailable))
				&& (JceUtil.equals(this.reportTime, that.reportTime));
	}

	/**
	 * Returns 0 for any field values and prints a stack trace on each call through the caught
	 * exception.
	 */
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
		_os.write(this.bootTime, 0);
		_os.write(this.sdCardTotal, 1);
		_os.write(this.totalMemory, 2);
		_os.write(this.sdCardAvailable, 3);
		_os.write(this.reportTime, 4);
	}

	/**
	 * Reads run in the same ascending tag order that writeTo uses; with data lacking tag 4,
	 * reportTime keeps its prior value, which is 0L on a fresh instance.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		this.bootTime = _is.read(this.bootTime, 0, false);
		this.sdCardTotal = _is.read(this.sdCardTotal, 1, false);
		this.totalMemory = _is.read(this.totalMemory, 2, false);
		this.sdCardAvailable = _is.read(this.sdCardAvailable, 3, false);
		this.reportTime = _is.read(this.reportTime, 4, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.bootTime, "bootTime");
		_ds.display(this.sdCardTotal, "sdCardTotal");
		_ds.display(this.totalMemory, "totalMemory");
		_ds.display(this.sdCardAvailable, "sdCardAvailable");
		_ds.display(this.reportTime, "reportTime");
	}

	/**
	 * Prints the values without names and passes false only for reportTime, the last one.
	 */
	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.bootTime, true);
		_ds.displaySimple(this.sdCardTotal, true);
		_ds.displaySimple(this.totalMemory, true);
		_ds.displaySimple(this.sdCardAvailable, true);
		_ds.displaySimple(this.reportTime, false);
	}
}
