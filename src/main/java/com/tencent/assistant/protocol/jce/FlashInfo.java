/*
 * Describes one splash screen: id, title, description, image URL, a start and end time, a
 * duration, a run count and a status code, encoded as JCE tags 0 to 8 in declaration order. The
 * getters only return fields, and some use names that differ from the field, such as getBeginTime
 * for startTime and getRunTime for duration. There are no setters, so values are set through the
 * public fields or by readFrom.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 闪屏信息.
 */
public final class FlashInfo extends JceStruct implements Cloneable {

	public long id = 0L;
	public String title = "";
	public String desc = "";
	public String imageUrl = "";
	public long startTime = 0L;
	public long endTime = 0L;
	public int duration = 0;
	public int runTimes = 0;
	public int status = 0;

	public FlashInfo() {
	}

	public long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getDesc() {
		return desc;
	}

	/**
	 * Returns startTime under a different name.
	 */
	public long getBeginTime() {
		return startTime;
	}

	public long getEndTime() {
		return endTime;
	}

	/**
	 * Returns duration, not runTimes; getRunTimes below returns the count.
	 */
	public int getRunTime() {
		return duration;
	}

	public int getRunTimes() {
		return runTimes;
	}

	public int getStatus() {
		return status;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		// Equality needs all nine fields to match, not just id.
		FlashInfo that = (FlashInfo) o;
		return (JceUtil.equals(this.id, that.id))
				&& (JceUtil.equals(this.title, that.title))
				&& (JceUtil.equals(this.desc, that.desc))
				&& (JceUtil.equals(this.imageUrl, that.imageUrl))
				&& (JceUtil.equals(this.startTime, that.startTime))
				&& (JceUtil.equals(this.endTime, that.endTime))
				&& (JceUtil.equals(this.duration, that.duration))
				&& (JceUtil.equals(this.runTimes, that.runTimes))
				&& (JceUtil.equals(this.status, that.status));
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
			// The shallow clone shares only immutable Strings, so it can be changed freely.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.id, 0);
		// Only the three String fields are guarded; a null title, desc or imageUrl omits tag 1, 2
		// or 3.
		if (null != this.title) {
			_os.write(this.title, 1);
		}
		if (null != this.desc) {
			_os.write(this.desc, 2);
		}
		if (null != this.imageUrl) {
			_os.write(this.imageUrl, 3);
		}
		// startTime and endTime are written as raw longs, and nothing here checks their order.
		_os.write(this.startTime, 4);
		_os.write(this.endTime, 5);
		_os.write(this.duration, 6);
		_os.write(this.runTimes, 7);
		_os.write(this.status, 8);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// All reads are optional; numeric fields fall back to their current values and string
		// fields are read without a default.
		this.id = _is.read(this.id, 0, false);
		this.title = _is.readString(1, false);
		this.desc = _is.readString(2, false);
		this.imageUrl = _is.readString(3, false);
		this.startTime = _is.read(this.startTime, 4, false);
		this.endTime = _is.read(this.endTime, 5, false);
		this.duration = _is.read(this.duration, 6, false);
		this.runTimes = _is.read(this.runTimes, 7, false);
		this.status = _is.read(this.status, 8, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.id, "id");
		_ds.display(this.title, "title");
		_ds.display(this.desc, "desc");
		_ds.display(this.imageUrl, "imageUrl");
		_ds.display(this.startTime, "startTime");
		_ds.display(this.endTime, "endTime");
		_ds.display(this.duration, "duration");
		_ds.display(this.runTimes, "runTimes");
		_ds.display(this.status, "status");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.id, true);
		_ds.displaySimple(this.title, true);
		_ds.displaySimple(this.desc, true);
		_ds.displaySimple(this.imageUrl, true);
		_ds.displaySimple(this.startTime, true);
		_ds.displaySimple(this.endTime, true);
		_ds.displaySimple(this.duration, true);
		_ds.displaySimple(this.runTimes, true);
		// The last field passes false to end the simple output without a separator.
		_ds.displaySimple(this.status, false);
	}
}
