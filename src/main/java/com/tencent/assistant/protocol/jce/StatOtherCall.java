/*
 * Holds a six-field record as a JCE struct: four strings under tags 0 to 3, then callerUin at tag
 * 4 and isRetry at tag 5. writeTo skips any string that is null and always writes the two numbers.
 * readFrom reads all six as optional; each string field takes whatever readString returns, and
 * each number keeps its current value when its tag is absent.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/*
 * 外部调起统计
 */
public final class StatOtherCall extends JceStruct implements Cloneable {

	/**
	 * Strings start empty, not null, so a fresh instance still writes tags 0 to 3, each with an
	 * empty value.
	 */
	public String via = "";
	public String cfr = "";
	public String scene = "";
	public String extra = "";
	public long callerUin = 0L;
	public int isRetry = 0;

	public StatOtherCall() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		StatOtherCall that = (StatOtherCall) o;
		return (JceUtil.equals(this.via, that.via))
				&& (JceUtil.equals(this.cfr, that.cfr))
				&& (JceUtil.equals(this.scene, that.scene))
				&& (JceUtil.equals(this.extra, that.extra))
				&& (JceUtil.equals(this.callerUin, that.callerUin))
				&& (JceUtil.equals(this.isRetry, that.isRetry));
	}

	/**
	 * Always returns 0; the exception is thrown and caught only to print a stack trace.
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

	/**
	 * Example: with via set to null and the other fields left at their defaults, the output
	 * carries tags 1 to 5 but no tag 0.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != this.via) {
			_os.write(this.via, 0);
		}
		if (null != this.cfr) {
			_os.write(this.cfr, 1);
		}
		if (null != this.scene) {
			_os.write(this.scene, 2);
		}
		if (null != this.extra) {
			_os.write(this.extra, 3);
		}
		_os.write(this.callerUin, 4);
		_os.write(this.isRetry, 5);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.via = _is.readString(0, false);
		this.cfr = _is.readString(1, false);
		this.scene = _is.readString(2, false);
		this.extra = _is.readString(3, false);
		this.callerUin = _is.read(this.callerUin, 4, false);
		this.isRetry = _is.read(this.isRetry, 5, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.via, "via");
		_ds.display(this.cfr, "cfr");
		_ds.display(this.scene, "scene");
		_ds.display(this.extra, "extra");
		_ds.display(this.callerUin, "callerUin");
		_ds.display(this.isRetry, "isRetry");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.via, true);
		_ds.displaySimple(this.cfr, true);
		_ds.displaySimple(this.scene, true);
		_ds.displaySimple(this.extra, true);
		_ds.displaySimple(this.callerUin, true);
		_ds.displaySimple(this.isRetry, false);
	}
}
