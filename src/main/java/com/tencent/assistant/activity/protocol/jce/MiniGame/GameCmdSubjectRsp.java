/*
 * Carries a subject page: totalPages at tag 0, title at tag 1, description at tag 2 and a list of
 * GameAppInfo at tag 3, in Jce tagged form. writeTo emits the three reference fields only when
 * non-null. readFrom reads the two strings with readString and decodes the list through a static
 * one-element prototype list shared across instances. getGameList returns the stored list itself.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 专题游戏响应 (命令 501).
 */
public final class GameCmdSubjectRsp extends JceStruct implements Cloneable {

	/**
	 * Type template for tag 3; its one blank GameAppInfo tells the decoder what to build for each
	 * element.
	 */
	static ArrayList<GameAppInfo> cache_gameList;
	public int totalPages = 0;
	/**
	 * Starts as "" and is written unless set to null; the same holds for description.
	 */
	public String title = "";
	public String description = "";
	public ArrayList<GameAppInfo> gameList = null;

	public GameCmdSubjectRsp() {
	}

	public ArrayList<GameAppInfo> getGameList() {
		return gameList;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		GameCmdSubjectRsp that = (GameCmdSubjectRsp) o;
		return (JceUtil.equals(this.totalPages, that.totalPages))
				&& (JceUtil.equals(this.title, that.title))
				&& (JceUtil.equals(this.description, that.description))
				&& (JceUtil.equals(this.gameList, that.gameList));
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
	 * Shallow copy: strings are immutable, but gameList is the same list object in both.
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
		// totalPages is always written; tags 1 to 3 appear only for non-null fields, so a null
		// title and a missing one look the same on the stream.
		_os.write(this.totalPages, 0);
		if (null != this.title) {
			_os.write(this.title, 1);
		}
		if (null != this.description) {
			_os.write(this.description, 2);
		}
		if (null != this.gameList) {
			_os.write(this.gameList, 3);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.totalPages = _is.read(this.totalPages, 0, false);
		// readString takes no fallback, so a stream lacking tag 1 or 2 does not keep the ""
		// initializer.
		this.title = _is.readString(1, false);
		this.description = _is.readString(2, false);
		// Built once, on the first decode, then shared.
		if (cache_gameList == null) {
			cache_gameList = new ArrayList<GameAppInfo>();
			GameAppInfo _item = new GameAppInfo();
			cache_gameList.add(_item);
		}
		this.gameList = ((ArrayList<GameAppInfo>) _is.read(cache_gameList, 3, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.totalPages, "totalPages");
		_ds.display(this.title, "title");
		_ds.display(this.description, "description");
		_ds.display(this.gameList, "gameList");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.totalPages, true);
		_ds.displaySimple(this.title, true);
		_ds.displaySimple(this.description, true);
		_ds.displaySimple(this.gameList, false);
	}
}
