/*
 * Holds counts of download-management actions as a seven-field JCE struct: six int counters under
 * tags 0 to 5 and the boolean installAllClicked under tag 6. writeTo and readFrom walk the fields
 * in that tag order. Every field is a primitive, so all are always written and any field missing
 * on read keeps its current value. equals compares all seven fields, and the two display methods
 * print them in the same order.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/*
 * 下载管理操作统计
 */
public final class StatDownloadManageAction extends JceStruct implements Cloneable {

	/**
	 * Counters start at 0, and nothing in this class increments or bounds them.
	 */
	public int pauseAllClickCount = 0;
	public int continueAllClickCount = 0;
	public int downloadingClickCount = 0;
	public int pausedClickCount = 0;
	public int installClickCount = 0;
	public int deleteHoverCount = 0;
	/**
	 * The only field that is not a counter, written as a boolean at tag 6 after all the counters.
	 */
	public boolean installAllClicked = false;

	public StatDownloadManageAction() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		StatDownloadManageAction that = (StatDownloadManageAction) o;
		return (JceUtil.equals(this.pauseAllClickCount, that.pauseAllClickCount))
				&& (JceUtil.equals(this.continueAllClickCount, that.continueAllClickCount))
				&& (JceUtil.equals(this.downloadingClickCount, that.downloadingClickCount))
				&& (JceUtil.equals(this.pausedClickCount, that.pausedClickCount))
				&& (JceUtil.equals(this.installClickCount, that.installClickCount))
				&& (JceUtil.equals(this.deleteHoverCount, that.deleteHoverCount))
				&& (JceUtil.equals(this.installAllClicked, that.installAllClicked));
	}

	/**
	 * Always returns 0; throwing and catching the exception serves only to print its stack trace.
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
		_os.write(this.pauseAllClickCount, 0);
		_os.write(this.continueAllClickCount, 1);
		_os.write(this.downloadingClickCount, 2);
		_os.write(this.pausedClickCount, 3);
		_os.write(this.installClickCount, 4);
		_os.write(this.deleteHoverCount, 5);
		_os.write(this.installAllClicked, 6);
	}

	/**
	 * For example, decoding data that carries only tags 0 and 6 into a new instance sets
	 * pauseAllClickCount and installAllClicked and leaves the other five counters at 0.
	 */
	@Override
	public void readFrom(JceInputStream _is) {
		this.pauseAllClickCount = _is.read(this.pauseAllClickCount, 0, false);
		this.continueAllClickCount = _is.read(this.continueAllClickCount, 1, false);
		this.downloadingClickCount = _is.read(this.downloadingClickCount, 2, false);
		this.pausedClickCount = _is.read(this.pausedClickCount, 3, false);
		this.installClickCount = _is.read(this.installClickCount, 4, false);
		this.deleteHoverCount = _is.read(this.deleteHoverCount, 5, false);
		this.installAllClicked = _is.read(this.installAllClicked, 6, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.pauseAllClickCount, "pauseAllClickCount");
		_ds.display(this.continueAllClickCount, "continueAllClickCount");
		_ds.display(this.downloadingClickCount, "downloadingClickCount");
		_ds.display(this.pausedClickCount, "pausedClickCount");
		_ds.display(this.installClickCount, "installClickCount");
		_ds.display(this.deleteHoverCount, "deleteHoverCount");
		_ds.display(this.installAllClicked, "installAllClicked");
	}

	/**
	 * Only the last value, installAllClicked, gets false, so no separator follows it.
	 */
	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.pauseAllClickCount, true);
		_ds.displaySimple(this.continueAllClickCount, true);
		_ds.displaySimple(this.downloadingClickCount, true);
		_ds.displaySimple(this.pausedClickCount, true);
		_ds.displaySimple(this.installClickCount, true);
		_ds.displaySimple(this.deleteHoverCount, true);
		_ds.displaySimple(this.installAllClicked, false);
	}
}
