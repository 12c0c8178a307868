/*
 * Carries totalPages at Jce tag 0 and a list of GameSubjectItemInfo entries at tag 1. writeTo
 * skips the list when it is null. readFrom decodes it through a static one-element prototype list,
 * created on the first decode and shared across instances, so the decoder knows the element type.
 * Unlike the other list responses, there is no getter, and callers read subjectAreaList directly.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 专题列表响应 (命令 503).
 */
public final class GameCmdSubjectAreaRsp extends JceStruct implements Cloneable {

	/**
	 * Template only: its single empty GameSubjectItemInfo names the element type for the list at
	 * tag 1.
	 */
	static ArrayList<GameSubjectItemInfo> cache_subjectAreaList;
	public int totalPages = 0;
	/**
	 * null until set or decoded; public, so callers read it directly.
	 */
	public ArrayList<GameSubjectItemInfo> subjectAreaList = null;

	public GameCmdSubjectAreaRsp() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		GameCmdSubjectAreaRsp that = (GameCmdSubjectAreaRsp) o;
		return (JceUtil.equals(this.totalPages, that.totalPages))
				&& (JceUtil.equals(this.subjectAreaList, that.subjectAreaList));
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
	 * Object.clone copies the reference, so both objects then share subjectAreaList.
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
		_os.write(this.totalPages, 0);
		// A null list leaves tag 1 out, so the stream carries only totalPages.
		if (null != this.subjectAreaList) {
			_os.write(this.subjectAreaList, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.totalPages = _is.read(this.totalPages, 0, false);
		// One-time lazy setup; every later readFrom reuses this prototype.
		if (cache_subjectAreaList == null) {
			cache_subjectAreaList = new ArrayList<GameSubjectItemInfo>();
			GameSubjectItemInfo _item = new GameSubjectItemInfo();
			cache_subjectAreaList.add(_item);
		}
		this.subjectAreaList = ((ArrayList<GameSubjectItemInfo>) _is.read(cache_subjectAreaList, 1, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.totalPages, "totalPages");
		_ds.display(this.subjectAreaList, "subjectAreaList");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.totalPages, true);
		_ds.displaySimple(this.subjectAreaList, false);
	}
}
