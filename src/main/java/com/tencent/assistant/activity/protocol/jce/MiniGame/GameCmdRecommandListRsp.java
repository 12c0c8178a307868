/*
 * Carries a page count and a list of GameAppInfo entries in Jce tagged form, pageCount at tag 0
 * and gameList at tag 1. readFrom hands the decoder a static one-element prototype list, made on
 * the first decode and shared by all instances, to mark the element type. getGameList exposes the
 * same list object the decoder stored.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 推荐游戏响应 (命令 508).
 */
public final class GameCmdRecommandListRsp extends JceStruct implements Cloneable {

	/**
	 * Template for readFrom only; its single blank GameAppInfo tells the decoder what to build at
	 * tag 1.
	 */
	static ArrayList<GameAppInfo> cache_gameList;
	public int pageCount = 0;
	public ArrayList<GameAppInfo> gameList = null;

	public GameCmdRecommandListRsp() {
	}

	public ArrayList<GameAppInfo> getGameList() {
		return gameList;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		GameCmdRecommandListRsp that = (GameCmdRecommandListRsp) o;
		return (JceUtil.equals(this.pageCount, that.pageCount))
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
	 * Object.clone copies the reference, so original and clone point at one gameList.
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
		_os.write(this.pageCount, 0);
		// A null list writes nothing at tag 1; an empty but non-null list is still written.
		if (null != this.gameList) {
			_os.write(this.gameList, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.pageCount = _is.read(this.pageCount, 0, false);
		// Lazy, one-time setup of the shared prototype before the first list decode.
		if (cache_gameList == null) {
			cache_gameList = new ArrayList<GameAppInfo>();
			GameAppInfo _item = new GameAppInfo();
			cache_gameList.add(_item);
		}
		this.gameList = ((ArrayList<GameAppInfo>) _is.read(cache_gameList, 1, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.pageCount, "pageCount");
		_ds.display(this.gameList, "gameList");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.pageCount, true);
		_ds.displaySimple(this.gameList, false);
	}
}
