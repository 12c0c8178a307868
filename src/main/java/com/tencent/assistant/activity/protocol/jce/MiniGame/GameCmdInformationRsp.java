/*
 * Carries a total page count and a list of GameInformation entries in Jce tagged form, totalPages
 * at tag 0 and informationList at tag 1. readFrom passes a static one-element prototype list,
 * created on first decode and shared across instances, so the stream can build GameInformation
 * items. Each decoded entry may in turn hold a nested GameAppInfo, which GameInformation decodes
 * through its own prototype.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 游戏资讯响应 (命令 507).
 */
public final class GameCmdInformationRsp extends JceStruct implements Cloneable {

	/**
	 * Type template only; the single empty GameInformation tells the decoder which struct to build
	 * for each list element.
	 */
	static ArrayList<GameInformation> cache_informationList;
	public int totalPages = 0;
	public ArrayList<GameInformation> informationList = null;

	public GameCmdInformationRsp() {
	}

	/**
	 * Returns the stored list itself, which is null when no response has been decoded into it or
	 * when the list was never set.
	 */
	public ArrayList<GameInformation> getInformationList() {
		return informationList;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		GameCmdInformationRsp that = (GameCmdInformationRsp) o;
		return (JceUtil.equals(this.totalPages, that.totalPages))
				&& (JceUtil.equals(this.informationList, that.informationList));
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
	 * A shallow copy: the clone and the original share one informationList.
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
		// When the list is null, tag 1 is omitted and only totalPages is on the stream.
		if (null != this.informationList) {
			_os.write(this.informationList, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.totalPages = _is.read(this.totalPages, 0, false);
		// Built once on the first call to readFrom and reused by every later decode.
		if (cache_informationList == null) {
			cache_informationList = new ArrayList<GameInformation>();
			GameInformation _item = new GameInformation();
			cache_informationList.add(_item);
		}
		this.informationList = ((ArrayList<GameInformation>) _is.read(cache_informationList, 1, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.totalPages, "totalPages");
		_ds.display(this.informationList, "informationList");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.totalPages, true);
		_ds.displaySimple(this.informationList, false);
	}
}
