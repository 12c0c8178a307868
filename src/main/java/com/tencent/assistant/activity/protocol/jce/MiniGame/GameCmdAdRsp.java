/*
 * Response body with one optional list of GameAdLocationInfo at tag 0. Each location holds its own
 * GameAdInfo list, so decoding goes three levels deep: this list, then each location, then each
 * ad. A null list writes nothing.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 广告响应 (命令 500).
 */
public final class GameCmdAdRsp extends JceStruct implements Cloneable {

	/**
	 * Shared by all instances and created on the first readFrom with one empty location; it tells
	 * the reader the element type.
	 */
	static ArrayList<GameAdLocationInfo> cache_adList;
	public ArrayList<GameAdLocationInfo> adList = null;

	public GameCmdAdRsp() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		GameCmdAdRsp that = (GameCmdAdRsp) o;
		return (JceUtil.equals(this.adList, that.adList));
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
		if (null != this.adList) {
			_os.write(this.adList, 0);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		if (cache_adList == null) {
			cache_adList = new ArrayList<GameAdLocationInfo>();
			GameAdLocationInfo _item = new GameAdLocationInfo();
			cache_adList.add(_item);
		}
		// Tag 0 is not required, so a response without ads still decodes.
		this.adList = ((ArrayList<GameAdLocationInfo>) _is.read(cache_adList, 0, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.adList, "adList");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.adList, false);
	}
}
