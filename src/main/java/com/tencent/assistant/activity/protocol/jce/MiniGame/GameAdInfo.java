/*
 * Ad record of nine Jce fields, tags 0 to 8: a long adId, the ints type, showType and jumpType,
 * and the strings typeId, imageUrl, url, title and action. writeTo always writes the four numbers
 * and writes each string only when it is not null. readFrom reads every tag as optional, in the
 * same order. Getters expose showType, imageUrl, url, title and jumpType.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 小游戏广告项.
 */
public final class GameAdInfo extends JceStruct implements Cloneable {

	/**
	 * These defaults are what a new instance holds before readFrom: every number starts at 0 and
	 * every string starts empty.
	 */
	public long adId = 0L;
	public int type = 0;
	public String typeId = "";
	public int showType = 0;
	public String imageUrl = "";
	public String url = "";
	public String title = "";
	public int jumpType = 0;
	public String action = "";

	public GameAdInfo() {
	}

	public int getShowType() {
		return showType;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public String getUrl() {
		return url;
	}

	public String getTitle() {
		return title;
	}

	public int getJumpType() {
		return jumpType;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		GameAdInfo that = (GameAdInfo) o;
		// A null argument gives false; otherwise all nine fields must match, adId included.
		return (JceUtil.equals(this.adId, that.adId))
				&& (JceUtil.equals(this.type, that.type))
				&& (JceUtil.equals(this.typeId, that.typeId))
				&& (JceUtil.equals(this.showType, that.showType))
				&& (JceUtil.equals(this.imageUrl, that.imageUrl))
				&& (JceUtil.equals(this.url, that.url))
				&& (JceUtil.equals(this.title, that.title))
				&& (JceUtil.equals(this.jumpType, that.jumpType))
				&& (JceUtil.equals(this.action, that.action));
	}

	@Override
	public int hashCode() {
		// Every instance hashes to 0, and each call prints a stack trace.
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
		// The tag numbers are the wire layout: 0 adId, 1 type, 2 typeId, 3 showType, 4 imageUrl, 5
		// url, 6 title, 7 jumpType, 8 action. readFrom must keep the same numbers.
		_os.write(this.adId, 0);
		_os.write(this.type, 1);
		// A null string is left out, not written, so the encoded record has no tag 2.
		if (null != this.typeId) {
			_os.write(this.typeId, 2);
		}
		_os.write(this.showType, 3);
		if (null != this.imageUrl) {
			_os.write(this.imageUrl, 4);
		}
		if (null != this.url) {
			_os.write(this.url, 5);
		}
		if (null != this.title) {
			_os.write(this.title, 6);
		}
		_os.write(this.jumpType, 7);
		if (null != this.action) {
			_os.write(this.action, 8);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Each numeric read passes the field's current value in as its default.
		this.adId = _is.read(this.adId, 0, false);
		this.type = _is.read(this.type, 1, false);
		this.typeId = _is.readString(2, false);
		this.showType = _is.read(this.showType, 3, false);
		this.imageUrl = _is.readString(4, false);
		this.url = _is.readString(5, false);
		this.title = _is.readString(6, false);
		this.jumpType = _is.read(this.jumpType, 7, false);
		// action is the last tag and, like the others, is not required.
		this.action = _is.readString(8, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.adId, "adId");
		_ds.display(this.type, "type");
		_ds.display(this.typeId, "typeId");
		_ds.display(this.showType, "showType");
		_ds.display(this.imageUrl, "imageUrl");
		_ds.display(this.url, "url");
		_ds.display(this.title, "title");
		_ds.display(this.jumpType, "jumpType");
		_ds.display(this.action, "action");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.adId, true);
		_ds.displaySimple(this.type, true);
		_ds.displaySimple(this.typeId, true);
		_ds.displaySimple(this.showType, true);
		_ds.displaySimple(this.imageUrl, true);
		_ds.displaySimple(this.url, true);
		_ds.displaySimple(this.title, true);
		_ds.displaySimple(this.jumpType, true);
		// false marks the last field; every earlier one passes true.
		_ds.displaySimple(this.action, false);
	}
}
