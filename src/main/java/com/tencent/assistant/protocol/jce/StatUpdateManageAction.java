/*
 * Carries eight long counters and one boolean, updateAll, as a JCE struct with tags 0 to 8.
 * writeTo emits every field unconditionally because all of them are primitives. readFrom reads the
 * same tags in the same order, each optional with the current value as fallback. equals requires
 * all nine fields to match, and display and displaySimple print them in tag order.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/*
 * 更新管理操作统计
 */
public final class StatUpdateManageAction extends JceStruct implements Cloneable {

	/**
	 * Tag numbers follow declaration order, from longPressCount at 0 to updateAll at 8. writeTo,
	 * readFrom and both display methods must keep that order and numbering in step.
	 */
	public long longPressCount = 0L;
	public long detailCount = 0L;
	public long ignoreCount = 0L;
	public long uninstallCount = 0L;
	public long menuClickCount = 0L;
	public long openDetailCount = 0L;
	public long menuShowCount = 0L;
	public long uninstallClickCount = 0L;
	/**
	 * Encoded at tag 8; if that tag is absent on read, the value stays false on a fresh instance.
	 */
	public boolean updateAll = false;

	public StatUpdateManageAction() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		StatUpdateManageAction that = (StatUpdateManageAction) o;
		return (JceUtil.equals(this.longPressCount, that.longPressCount))
				&& (JceUtil.equals(this.detailCount, that.detailCount))
				&& (JceUtil.equals(this.ignoreCount, that.ignoreCount))
				&& (JceUtil.equals(this.uninstallCount, that.uninstallCount))
				&& (JceUtil.equals(this.menuClickCount, that.menuClickCount))
				&& (JceUtil.equals(this.openDetailCount, that.openDetailCount))
				&& (JceUtil.equals(this.menuShowCount, that.menuShowCount))
				&& (JceUtil.equals(this.uninstallClickCount, that.uninstallClickCount))
				&& (JceUtil.equals(this.updateAll, that.updateAll));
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
		// No null checks are needed here because every field is a primitive; a reference field
		// added later would need one, like the string fields in the other structs.
		_os.write(this.longPressCount, 0);
		_os.write(this.detailCount, 1);
		_os.write(this.ignoreCount, 2);
		_os.write(this.uninstallCount, 3);
		_os.write(this.menuClickCount, 4);
		_os.write(this.openDetailCount, 5);
		_os.write(this.menuShowCount, 6);
		_os.write(this.uninstallClickCount, 7);
		_os.write(this.updateAll, 8);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// A stream that holds only tags 0 to 3, for example, leaves menuClickCount through
		// updateAll at their current values.
		this.longPressCount = _is.read(this.longPressCount, 0, false);
		this.detailCount = _is.read(this.detailCount, 1, false);
		this.ignoreCount = _is.read(this.ignoreCount, 2, false);
		this.uninstallCount = _is.read(this.uninstallCount, 3, false);
		this.menuClickCount = _is.read(this.menuClickCount, 4, false);
		this.openDetailCount = _is.read(this.openDetailCount, 5, false);
		this.menuShowCount = _is.read(this.menuShowCount, 6, false);
		this.uninstallClickCount = _is.read(this.uninstallClickCount, 7, false);
		this.updateAll = _is.read(this.updateAll, 8, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.longPressCount, "longPressCount");
		_ds.display(this.detailCount, "detailCount");
		_ds.display(this.ignoreCount, "ignoreCount");
		_ds.display(this.uninstallCount, "uninstallCount");
		_ds.display(this.menuClickCount, "menuClickCount");
		_ds.display(this.openDetailCount, "openDetailCount");
		_ds.display(this.menuShowCount, "menuShowCount");
		_ds.display(this.uninstallClickCount, "uninstallClickCount");
		_ds.display(this.updateAll, "updateAll");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.longPressCount, true);
		_ds.displaySimple(this.detailCount, true);
		_ds.displaySimple(this.ignoreCount, true);
		_ds.displaySimple(this.uninstallCount, true);
		_ds.displaySimple(this.menuClickCount, true);
		_ds.displaySimple(this.openDetailCount, true);
		_ds.displaySimple(this.menuShowCount, true);
		_ds.displaySimple(this.uninstallClickCount, true);
		// Only updateAll, the last field, passes false for the separator flag.
		_ds.displaySimple(this.updateAll, false);
	}
}
