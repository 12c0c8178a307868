/*
 * Holds three numbers as a JCE struct with tags 0 to 2: an int type, an int interval and a byte
 * retryPolicy. All are primitives, so writeTo writes each one every time. readFrom reads each as
 * optional with the current value as fallback, and equals requires all three to match.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/*
 * 定时器配置
 */
public final class TimerCfg extends JceStruct implements Cloneable {

	public int type = 0;
	/**
	 * Carried as a plain int with no unit or range check in this struct; 0, for example, is
	 * written and read back as 0 like any other value.
	 */
	public int interval = 0;
	/**
	 * Stored in one byte, so only values from -128 to 127 fit.
	 */
	public byte retryPolicy = 0;

	public TimerCfg() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		TimerCfg that = (TimerCfg) o;
		return (JceUtil.equals(this.type, that.type))
				&& (JceUtil.equals(this.interval, that.interval))
				&& (JceUtil.equals(this.retryPolicy, that.retryPolicy));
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
		_os.write(this.interval, 1);
		_os.write(this.retryPolicy, 2);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Tags must match writeTo: type is 0, interval is 1 and retryPolicy is 2.
		this.type = _is.read(this.type, 0, false);
		this.interval = _is.read(this.interval, 1, false);
		this.retryPolicy = _is.read(this.retryPolicy, 2, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.type, "type");
		_ds.display(this.interval, "interval");
		_ds.display(this.retryPolicy, "retryPolicy");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.type, true);
		_ds.displaySimple(this.interval, true);
		_ds.displaySimple(this.retryPolicy, false);
	}
}
