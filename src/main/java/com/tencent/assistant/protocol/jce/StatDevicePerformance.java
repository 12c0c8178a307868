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

	public long a = 0L;
	public long b = 0L;
	public long c = 0L;
	public long d = 0L;
	public long e = 0L;

	public StatDevicePerformance() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		StatDevicePerformance that = (StatDevicePerformance) o;
		return (JceUtil.equals(this.a, that.a))
				&& (JceUtil.equals(this.b, that.b))
				&& (JceUtil.equals(this.c, that.c))
				&& (JceUtil.equals(this.d, that.d))
				&& (JceUtil.equals(this.e, that.e));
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
		_os.write(this.a, 0);
		_os.write(this.b, 1);
		_os.write(this.c, 2);
		_os.write(this.d, 3);
		_os.write(this.e, 4);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.a = _is.read(this.a, 0, false);
		this.b = _is.read(this.b, 1, false);
		this.c = _is.read(this.c, 2, false);
		this.d = _is.read(this.d, 3, false);
		this.e = _is.read(this.e, 4, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.a, "a");
		_ds.display(this.b, "b");
		_ds.display(this.c, "c");
		_ds.display(this.d, "d");
		_ds.display(this.e, "e");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.a, true);
		_ds.displaySimple(this.b, true);
		_ds.displaySimple(this.c, true);
		_ds.displaySimple(this.d, true);
		_ds.displaySimple(this.e, false);
	}
}
