/*
 * Holds statistics reporting settings as a four-field JCE struct stored under tags 0 to 3:
 * netType, reportFlag, maxReportSize and reportInterval. writeTo and readFrom use matching tags in
 * the same order. Every field is a primitive, so all four are always written and any one missing
 * on read keeps its prior value.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/*
 * 统计上报配置
 */
public final class StatCfg extends JceStruct implements Cloneable {

	/**
	 * The two byte fields use tags 0 and 1 and the two int fields use tags 2 and 3; changing a
	 * field's type or tag here means changing writeTo and readFrom together, or data written under
	 * the old tags would land in other fields.
	 */
	public byte netType = 0;
	public byte reportFlag = 0;
	public int maxReportSize = 0;
	public int reportInterval = 0;

	public StatCfg() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		StatCfg that = (StatCfg) o;
		return (JceUtil.equals(this.netType, that.netType))
				&& (JceUtil.equals(this.reportFlag, that.reportFlag))
				&& (JceUtil.equals(this.maxReportSize, that.maxReportSize))
				&& (JceUtil.equals(this.reportInterval, that.reportInterval));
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
		_os.write(this.netType, 0);
		_os.write(this.reportFlag, 1);
		_os.write(this.maxReportSize, 2);
		_os.write(this.reportInterval, 3);
	}

	/**
	 * No tag is required; for example, data holding only tags 0 and 1 leaves maxReportSize and
	 * reportInterval at whatever they held, which is 0 on a new instance.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		this.netType = _is.read(this.netType, 0, false);
		this.reportFlag = _is.read(this.reportFlag, 1, false);
		this.maxReportSize = _is.read(this.maxReportSize, 2, false);
		this.reportInterval = _is.read(this.reportInterval, 3, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.netType, "netType");
		_ds.display(this.reportFlag, "reportFlag");
		_ds.display(this.maxReportSize, "maxReportSize");
		_ds.display(this.reportInterval, "reportInterval");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.netType, true);
		_ds.displaySimple(this.reportFlag, true);
		_ds.displaySimple(this.maxReportSize, true);
		_ds.displaySimple(this.reportInterval, false);
	}
}
