/*
 * Pairs a location type int at tag 0, which is always written, with a list of GameAdInfo at tag 1,
 * which is written only when it is not null. readFrom decodes the list with a static sample list
 * holding one empty GameAdInfo, and each element is then decoded through GameAdInfo's own nine
 * tags. The code does not check locationType against the values named in the doc comment.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 一个广告位及其广告: 1 banner, 4~7 快速入口.
 */
public final class GameAdLocationInfo extends JceStruct implements Cloneable {

	/**
	 * Built once on the first readFrom and shared by all instances; its single element tells the
	 * reader the element type.
	 */
	static ArrayList<GameAdInfo> cache_adInfoList;
	public int locationType = 0;
	public ArrayList<GameAdInfo> adInfoList = null;

	public GameAdLocationInfo() {
	}

	public int getLocationType() {
		return locationType;
	}

	public ArrayList<GameAdInfo> getAdInfoList() {
		return adInfoList;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		GameAdLocationInfo that = (GameAdLocationInfo) o;
		return (JceUtil.equals(this.locationType, that.locationType))
				&& (JceUtil.equals(this.adInfoList, that.adInfoList));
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
		_os.write(this.locationType, 0);
		// Example: locationType 1 with a non-null list writes tags 0 and 1, even when the list is
		// empty; a null list writes only tag 0.
		if (null != this.adInfoList) {
			_os.write(this.adInfoList, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.locationType = _is.read(this.locationType, 0, false);
		if (cache_adInfoList == null) {
			cache_adInfoList = new ArrayList<GameAdInfo>();
			GameAdInfo _item = new GameAdInfo();
			cache_adInfoList.add(_item);
		}
		// Tag 1 is not required, so a location without ads still decodes.
		this.adInfoList = ((ArrayList<GameAdInfo>) _is.read(cache_adInfoList, 1, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.locationType, "locationType");
		_ds.display(this.adInfoList, "adInfoList");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.locationType, true);
		_ds.displaySimple(this.adInfoList, false);
	}
}
