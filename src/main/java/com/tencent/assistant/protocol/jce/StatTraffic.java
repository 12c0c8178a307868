/*
 * Holds one app's traffic figure together with a package name, a version code and a start and end
 * time, as a JCE struct with tags 0 to 4. writeTo and readFrom walk the same tags in the same
 * order, and every field is optional on read. equals checks all five fields; display prints them
 * with names and displaySimple prints them without.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/*
 * 应用流量统计
 */
public final class StatTraffic extends JceStruct implements Cloneable {

	public String packageName = "";
	public int versionCode = 0;
	public long traffic = 0L;
	public long startTime = 0L;
	public long endTime = 0L;

	public StatTraffic() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		StatTraffic that = (StatTraffic) o;
		return (JceUtil.equals(this.packageName, that.packageName))
				&& (JceUtil.equals(this.versionCode, that.versionCode))
				&& (JceUtil.equals(this.traffic, that.traffic))
				&& (JceUtil.equals(this.startTime, that.startTime))
				&& (JceUtil.equals(this.endTime, that.endTime));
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
		// A null packageName is left out of the stream; the numeric tags 1 to 4 are always
		// written.
		if (null != this.packageName) {
			_os.write(this.packageName, 0);
		}
		_os.write(this.versionCode, 1);
		_os.write(this.traffic, 2);
		_os.write(this.startTime, 3);
		_os.write(this.endTime, 4);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.packageName = _is.readString(0, false);
		// Each numeric read passes the field's current value as the fallback, so an absent tag
		// keeps what the object already held, which is 0 on a fresh instance.
		this.versionCode = _is.read(this.versionCode, 1, false);
		this.traffic = _is.read(this.traffic, 2, false);
		this.startTime = _is.read(this.startTime, 3, false);
		this.endTime = _is.read(this.endTime, 4, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.packageName, "packageName");
		_ds.display(this.versionCode, "versionCode");
		_ds.display(this.traffic, "traffic");
		_ds.display(this.startTime, "startTime");
		_ds.display(this.endTime, "endTime");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The flag is true for every field but the last, so only endTime is printed without a
		// trailing separator.
		_ds.displaySimple(this.packageName, true);
		_ds.displaySimple(this.versionCode, true);
		_ds.displaySimple(this.traffic, true);
		_ds.displaySimple(this.startTime, true);
		_ds.displaySimple(this.endTime, false);
	}
}
