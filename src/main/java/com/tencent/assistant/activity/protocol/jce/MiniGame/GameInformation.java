/*
 * One information entry made of an int groupKey, four strings and a nested GameAppInfo, encoded at
 * Jce tags 0 to 5 in field order. writeTo skips any null string and a null gameInfo. readFrom
 * decodes the nested struct through a static GameAppInfo prototype, created on first read and
 * shared by every instance. display and displaySimple print all six fields, descending into
 * gameInfo.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 游戏资讯项, 按 groupKey (日期) 分组.
 */
public final class GameInformation extends JceStruct implements Cloneable {

	/**
	 * Template only: read uses it to know which struct to build at tag 5.
	 */
	static GameAppInfo cache_gameInfo;
	/**
	 * An int, written on every encode even when 0; it has no null case, unlike the five reference
	 * fields.
	 */
	public int groupKey = 0;
	public String iconUrl = "";
	public String title = "";
	public String summary = "";
	public String detailUrl = "";
	/**
	 * Stays null unless set or decoded; null means tag 5 is not written.
	 */
	public GameAppInfo gameInfo = null;

	public GameInformation() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		GameInformation that = (GameInformation) o;
		return (JceUtil.equals(this.groupKey, that.groupKey))
				&& (JceUtil.equals(this.iconUrl, that.iconUrl))
				&& (JceUtil.equals(this.title, that.title))
				&& (JceUtil.equals(this.summary, that.summary))
				&& (JceUtil.equals(this.detailUrl, that.detailUrl))
				&& (JceUtil.equals(this.gameInfo, that.gameInfo));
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

	/**
	 * Object.clone copies references, so a clone shares the same gameInfo object with the
	 * original.
	 */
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
		// Only this int is unconditional; each reference field below adds its tag only when
		// non-null.
		_os.write(this.groupKey, 0);
		if (null != this.iconUrl) {
			_os.write(this.iconUrl, 1);
		}
		if (null != this.title) {
			_os.write(this.title, 2);
		}
		if (null != this.summary) {
			_os.write(this.summary, 3);
		}
		if (null != this.detailUrl) {
			_os.write(this.detailUrl, 4);
		}
		if (null != this.gameInfo) {
			_os.write(this.gameInfo, 5);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.groupKey = _is.read(this.groupKey, 0, false);
		// readString gets no fallback, so for tags 1 to 4 a missing tag replaces the ""
		// initializer with whatever readString returns.
		this.iconUrl = _is.readString(1, false);
		this.title = _is.readString(2, false);
		this.summary = _is.readString(3, false);
		this.detailUrl = _is.readString(4, false);
		// Lazy, one-time creation; every later decode reuses this prototype.
		if (cache_gameInfo == null) {
			cache_gameInfo = new GameAppInfo();
		}
		this.gameInfo = ((GameAppInfo) _is.read(cache_gameInfo, 5, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.groupKey, "groupKey");
		_ds.display(this.iconUrl, "iconUrl");
		_ds.display(this.title, "title");
		_ds.display(this.summary, "summary");
		_ds.display(this.detailUrl, "detailUrl");
		_ds.display(this.gameInfo, "gameInfo");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.groupKey, true);
		_ds.displaySimple(this.iconUrl, true);
		_ds.displaySimple(this.title, true);
		_ds.displaySimple(this.summary, true);
		_ds.displaySimple(this.detailUrl, true);
		// The flag is true for every field but the last, gameInfo.
		_ds.displaySimple(this.gameInfo, false);
	}
}
