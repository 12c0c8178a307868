/*
 * Wraps a list of GameCmdReportInfo entries at Jce tag 0, the only field. readFrom uses a static
 * one-element prototype list, built on first decode and shared across instances, to tell the
 * decoder the element type. Each element then encodes or decodes its own reportType and data.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 上报请求 (命令 900).
 */
public final class GameCmdReportReq extends JceStruct implements Cloneable {

	/**
	 * Type template for the decoder; its single default GameCmdReportInfo is never sent.
	 */
	static ArrayList<GameCmdReportInfo> cache_reportList;
	public ArrayList<GameCmdReportInfo> reportList = null;

	public GameCmdReportReq() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		GameCmdReportReq that = (GameCmdReportReq) o;
		return (JceUtil.equals(this.reportList, that.reportList));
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
	 * Shallow: the clone and the original share one reportList and the same entry objects.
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
		// With a null list nothing is written, so the encoded request is empty.
		if (null != this.reportList) {
			_os.write(this.reportList, 0);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Created once, on the first decode.
		if (cache_reportList == null) {
			cache_reportList = new ArrayList<GameCmdReportInfo>();
			GameCmdReportInfo _item = new GameCmdReportInfo();
			cache_reportList.add(_item);
		}
		this.reportList = ((ArrayList<GameCmdReportInfo>) _is.read(cache_reportList, 0, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.reportList, "reportList");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.reportList, false);
	}
}
