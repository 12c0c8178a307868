/*
 * Holds uninstall statistics as a five-field JCE struct: writeTo and readFrom map reservedFlag,
 * errorCode, hasError, time and scene to tags 0 through 4 in that order, and the display methods
 * print the same fields. All fields are primitives, so every one is always written and any tag
 * absent on read leaves the current value in place.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/*
 * 卸载统计
 */
public final class StatAppUnInstall extends JceStruct implements Cloneable {

	/**
	 * Tag numbers follow declaration order, from 0 for reservedFlag to 4 for scene; a new field
	 * needs the next free tag in writeTo, readFrom and both display methods.
	 */
	public short reservedFlag = 0;
	public short errorCode = 0;
	public boolean hasError = false;
	public long time = 0L;
	public int scene = 0;

	public StatAppUnInstall() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		StatAppUnInstall that = (StatAppUnInstall) o;
		return (JceUtil.equals(this.reservedFlag, that.reservedFlag))
				&& (JceUtil.equals(this.errorCode, that.errorCode))
				&& (JceUtil.equals(this.hasError, that.hasError))
				&& (JceUtil.equals(this.time, that.time))
				&& (JceUtil.equals(this.scene, that.scene));
	}

	/**
	 * Returns 0 for every instance; the caught exception exists only to print a stack trace on
	 * each call.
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
		_os.write(this.reservedFlag, 0);
		_os.write(this.errorCode, 1);
		_os.write(this.hasError, 2);
		_os.write(this.time, 3);
		_os.write(this.scene, 4);
	}

	/**
	 * Each read is optional and falls back to the field's current value, so a new instance decoded
	 * from data lacking tag 3 keeps time at 0L.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		this.reservedFlag = _is.read(this.reservedFlag, 0, false);
		this.errorCode = _is.read(this.errorCode, 1, false);
		this.hasError = _is.read(this.hasError, 2, false);
		this.time = _is.read(this.time, 3, false);
		this.scene = _is.read(this.scene, 4, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.reservedFlag, "reservedFlag");
		_ds.display(this.errorCode, "errorCode");
		_ds.display(this.hasError, "hasError");
		_ds.display(this.time, "time");
		_ds.display(this.scene, "scene");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.reservedFlag, true);
		_ds.displaySimple(this.errorCode, true);
		_ds.displaySimple(this.hasError, true);
		_ds.displaySimple(this.time, true);
		_ds.displaySimple(this.scene, false);
	}
}
