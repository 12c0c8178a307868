/*
 * A response holding a CardItem list, a ColorCardItem list, a hasNext byte, a long timestamp and a
 * contextData byte array, serialized as JCE tags 0 to 4 in that order. writeTo and readFrom must
 * keep the same tag for each field, and every field is optional on read. The getters return the
 * stored references, so callers share the lists with this object. Element templates for the two
 * lists and the byte array are kept in static fields created on the first readFrom.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 首页的一页卡片及首屏的额外卡片.
 */
public final class GetHomepageResponse extends JceStruct implements Cloneable {

	static ArrayList<CardItem> cache_cardList;
	static ArrayList<ColorCardItem> cache_extraList;
	static byte[] cache_contextData;
	public ArrayList<CardItem> cardList = null;
	public ArrayList<ColorCardItem> extraList = null;
	public byte hasNext = 0;
	public long timestamp = 0L;
	public byte[] contextData = null;

	public GetHomepageResponse() {
	}

	/**
	 * Returns the stored list itself, not a copy.
	 */
	public ArrayList<CardItem> getCardList() {
		return cardList;
	}

	public ArrayList<ColorCardItem> getExtraList() {
		return extraList;
	}

	public long getTimestamp() {
		return timestamp;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		GetHomepageResponse that = (GetHomepageResponse) o;
		return (JceUtil.equals(this.cardList, that.cardList))
				&& (JceUtil.equals(this.extraList, that.extraList))
				&& (JceUtil.equals(this.hasNext, that.hasNext))
				&& (JceUtil.equals(this.timestamp, that.timestamp))
				&& (JceUtil.equals(this.contextData, that.contextData));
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
		// Only null references are skipped. hasNext and timestamp are primitives and always appear
		// on the stream.
		if (null != this.cardList) {
			_os.write(this.cardList, 0);
		}
		if (null != this.extraList) {
			_os.write(this.extraList, 1);
		}
		_os.write(this.hasNext, 2);
		_os.write(this.timestamp, 3);
		if (null != this.contextData) {
			_os.write(this.contextData, 4);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// A one-element list with a blank CardItem gives the reader the element type for tag 0.
		if (cache_cardList == null) {
			cache_cardList = new ArrayList<CardItem>();
			CardItem _item = new CardItem();
			cache_cardList.add(_item);
		}
		this.cardList = ((ArrayList<CardItem>) _is.read(cache_cardList, 0, false));
		// The ColorCardItem prototype makes tag 1 decode as a list of that type rather than
		// CardItem.
		if (cache_extraList == null) {
			cache_extraList = new ArrayList<ColorCardItem>();
			ColorCardItem _item = new ColorCardItem();
			cache_extraList.add(_item);
		}
		this.extraList = ((ArrayList<ColorCardItem>) _is.read(cache_extraList, 1, false));
		// hasNext and timestamp keep their current values, 0 and 0L on a fresh object, when tags 2
		// and 3 are absent.
		this.hasNext = _is.read(this.hasNext, 2, false);
		this.timestamp = _is.read(this.timestamp, 3, false);
		// Built once, and it only marks tag 4 as a byte array for the reader.
		if (cache_contextData == null) {
			cache_contextData = new byte[1];
			byte _e0 = 0;
			cache_contextData[0] = _e0;
		}
		this.contextData = ((byte[]) _is.read(cache_contextData, 4, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.cardList, "cardList");
		_ds.display(this.extraList, "extraList");
		_ds.display(this.hasNext, "hasNext");
		_ds.display(this.timestamp, "timestamp");
		_ds.display(this.contextData, "contextData");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The separator flag is true for the first four fields and false for contextData, the
		// last.
		_ds.displaySimple(this.cardList, true);
		_ds.displaySimple(this.extraList, true);
		_ds.displaySimple(this.hasNext, true);
		_ds.displaySimple(this.timestamp, true);
		_ds.displaySimple(this.contextData, false);
	}
}
