/*
 * Joins a nested CardItem at tag 0 with a screenshot URL string at tag 1. Both are written only
 * when they are not null and are read as optional. The card is decoded with its own tags 0 to 5
 * inside tag 0, so one item holds up to two further nested structs.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 小游戏列表项: 卡片加截图.
 */
public final class GameAppInfo extends JceStruct implements Cloneable {

	/**
	 * Static sample created on the first readFrom and shared by all instances; the reader gets it
	 * as the struct type for tag 0.
	 */
	static CardItem cache_card;
	public CardItem card = null;
	public String screenshotUrl = "";

	public GameAppInfo() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		GameAppInfo that = (GameAppInfo) o;
		return (JceUtil.equals(this.card, that.card))
				&& (JceUtil.equals(this.screenshotUrl, that.screenshotUrl));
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
		if (null != this.card) {
			_os.write(this.card, 0);
		}
		if (null != this.screenshotUrl) {
			_os.write(this.screenshotUrl, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		if (cache_card == null) {
			cache_card = new CardItem();
		}
		// The card is read before screenshotUrl, matching writeTo's tag order.
		this.card = ((CardItem) _is.read(cache_card, 0, false));
		this.screenshotUrl = _is.readString(1, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.card, "card");
		_ds.display(this.screenshotUrl, "screenshotUrl");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.card, true);
		_ds.displaySimple(this.screenshotUrl, false);
	}
}
