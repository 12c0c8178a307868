/*
 * Holds a single double value, written to and read from tag 0 of a JCE stream and printed by
 * display and displaySimple.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 评分或比例值.
 */
public final class ScoreInfo extends JceStruct implements Cloneable {

	/**
	 * Defaults to 0.0 and is written on every call, since a primitive has no null case.
	 */
	public double value = 0.0;

	public ScoreInfo() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		ScoreInfo that = (ScoreInfo) o;
		return (JceUtil.equals(this.value, that.value));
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
		_os.write(this.value, 0);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// The current value is passed along with tag 0 and false; there is no other field to
		// decode.
		this.value = _is.read(this.value, 0, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.value, "value");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// As the only field, value is also the last and is passed false.
		_ds.displaySimple(this.value, false);
	}
}
