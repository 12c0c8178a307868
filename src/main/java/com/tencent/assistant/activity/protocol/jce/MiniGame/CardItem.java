/*
 * Card record of six Jce fields in tag order 0 to 5: an int type, the strings title, bannerUrl and
 * subtitle, a nested ActionUrl and a nested SimpleAppInfo. writeTo always writes type and skips
 * any reference field that is null. readFrom reads all six as optional, in the same order. equals
 * compares every field, including both nested structs, through JceUtil.equals.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 小游戏卡片: type 1 普通, 2 精品, 3 简版.
 */
public final class CardItem extends JceStruct implements Cloneable {

	/**
	 * Static samples created on the first readFrom and shared by all instances; the reader gets
	 * them for tags 4 and 5 as the struct types to decode.
	 */
	static ActionUrl cache_actionUrl;
	static SimpleAppInfo cache_appInfo;
	public int type = 0;
	public String title = "";
	public String bannerUrl = "";
	public String subtitle = "";
	public ActionUrl actionUrl = null;
	public SimpleAppInfo appInfo = null;

	public CardItem() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		CardItem that = (CardItem) o;
		// A null argument gives false; otherwise all six fields must match, so two cards differing
		// only in a nested appInfo are not equal.
		return (JceUtil.equals(this.type, that.type))
				&& (JceUtil.equals(this.title, that.title))
				&& (JceUtil.equals(this.bannerUrl, that.bannerUrl))
				&& (JceUtil.equals(this.subtitle, that.subtitle))
				&& (JceUtil.equals(this.actionUrl, that.actionUrl))
				&& (JceUtil.equals(this.appInfo, that.appInfo));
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
		// Each tag number here must match the one in readFrom, or that field is decoded from the
		// wrong slot.
		_os.write(this.type, 0);
		if (null != this.title) {
			_os.write(this.title, 1);
		}
		if (null != this.bannerUrl) {
			_os.write(this.bannerUrl, 2);
		}
		if (null != this.subtitle) {
			_os.write(this.subtitle, 3);
		}
		// The nested struct is encoded by its own writeTo inside tag 4, so ActionUrl's tag 0 sits
		// within this tag.
		if (null != this.actionUrl) {
			_os.write(this.actionUrl, 4);
		}
		if (null != this.appInfo) {
			_os.write(this.appInfo, 5);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Reads follow writeTo's tag order, 0 to 5.
		this.type = _is.read(this.type, 0, false);
		this.title = _is.readString(1, false);
		this.bannerUrl = _is.readString(2, false);
		this.subtitle = _is.readString(3, false);
		if (cache_actionUrl == null) {
			cache_actionUrl = new ActionUrl();
		}
		// A missing tag 4 is not an error, because the read is marked as not required.
		this.actionUrl = ((ActionUrl) _is.read(cache_actionUrl, 4, false));
		if (cache_appInfo == null) {
			cache_appInfo = new SimpleAppInfo();
		}
		this.appInfo = ((SimpleAppInfo) _is.read(cache_appInfo, 5, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.type, "type");
		_ds.display(this.title, "title");
		_ds.display(this.bannerUrl, "bannerUrl");
		_ds.display(this.subtitle, "subtitle");
		_ds.display(this.actionUrl, "actionUrl");
		_ds.display(this.appInfo, "appInfo");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.type, true);
		_ds.displaySimple(this.title, true);
		_ds.displaySimple(this.bannerUrl, true);
		_ds.displaySimple(this.subtitle, true);
		_ds.displaySimple(this.actionUrl, true);
		// Only the last field passes false.
		_ds.displaySimple(this.appInfo, false);
	}
}
