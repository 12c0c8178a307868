/*
 * Holds a reply made of a CardItem list, a hasNext byte and an opaque cookie, and converts it to
 * and from the JCE wire form. writeTo puts the fields under tags 0, 1 and 2, and readFrom reads
 * the same tags back. Every field is optional on read, so a missing tag does not fail the decode.
 * The static cache fields are type templates the reader needs. They are created once and shared by
 * every instance.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 首发应用列表.
 */
public final class GetFirstReleaseAppListResponse extends JceStruct implements Cloneable {

	static ArrayList<CardItem> cache_cardList;
	static byte[] cache_cookie;
	public ArrayList<CardItem> cardList = null;
	public byte hasNext = 0;
	public byte[] cookie = null;

	public GetFirstReleaseAppListResponse() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		GetFirstReleaseAppListResponse that = (GetFirstReleaseAppListResponse) o;
		return (JceUtil.equals(this.cardList, that.cardList))
				&& (JceUtil.equals(this.hasNext, that.hasNext))
				&& (JceUtil.equals(this.cookie, that.cookie));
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
		// Null references are left off the stream entirely. hasNext is a primitive and is always
		// written, even when 0.
		if (null != this.cardList) {
			_os.write(this.cardList, 0);
		}
		_os.write(this.hasNext, 1);
		if (null != this.cookie) {
			_os.write(this.cookie, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// The template list holds one blank CardItem so the reader knows what type to build for
		// each element. It is made on the first readFrom only.
		if (cache_cardList == null) {
			cache_cardList = new ArrayList<CardItem>();
			CardItem _item = new CardItem();
			cache_cardList.add(_item);
		}
		this.cardList = ((ArrayList<CardItem>) _is.read(cache_cardList, 0, false));
		// Passing the current value as the default means an absent tag 1 keeps hasNext as it was,
		// which is 0 on a fresh object.
		this.hasNext = _is.read(this.hasNext, 1, false);
		if (cache_cookie == null) {
			cache_cookie = new byte[1];
			byte _e0 = 0;
			cache_cookie[0] = _e0;
		}
		this.cookie = ((byte[]) _is.read(cache_cookie, 2, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.cardList, "cardList");
		_ds.display(this.hasNext, "hasNext");
		_ds.display(this.cookie, "cookie");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Every field but the last passes true as the separator flag, and the final one passes
		// false.
		_ds.displaySimple(this.cardList, true);
		_ds.displaySimple(this.hasNext, true);
		_ds.displaySimple(this.cookie, false);
	}
}
