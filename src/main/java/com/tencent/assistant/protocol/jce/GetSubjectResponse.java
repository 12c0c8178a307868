/*
 * A response holding a long version, a hasNext byte, a raw CardItem list, an opaque cookie byte
 * array and a single AppGroup, under JCE tags 0 to 4. writeTo always writes the two primitives and
 * skips null references. readFrom reads each tag as optional, in the same order. Besides the list
 * and byte-array templates, it keeps a static AppGroup used as the prototype for decoding tag 4.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/*
 * 专题的响应
 */
public final class GetSubjectResponse extends JceStruct implements Cloneable {

	/**
	 * Read templates, built on the first readFrom and shared by all instances.
	 */
	static ArrayList cache_cardList;
	static byte[] cache_cookie;
	/**
	 * Unlike the list templates, this is a bare struct prototype for the nested appGroup field.
	 */
	static AppGroup cache_appGroup;
	public long version = 0L;
	public byte hasNext = 0;
	public ArrayList cardList = null;
	public byte[] cookie = null;
	public AppGroup appGroup = null;

	public GetSubjectResponse() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		GetSubjectResponse that = (GetSubjectResponse) o;
		return (JceUtil.equals(this.version, that.version))
				&& (JceUtil.equals(this.hasNext, that.hasNext))
				&& (JceUtil.equals(this.cardList, that.cardList))
				&& (JceUtil.equals(this.cookie, that.cookie))
				&& (JceUtil.equals(this.appGroup, that.appGroup));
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
		// Writes in tag order, and version and hasNext go out even when 0.
		_os.write(this.version, 0);
		_os.write(this.hasNext, 1);
		if (null != this.cardList) {
			_os.write(this.cardList, 2);
		}
		if (null != this.cookie) {
			_os.write(this.cookie, 3);
		}
		if (null != this.appGroup) {
			_os.write(this.appGroup, 4);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// An absent tag 0 or 1 leaves version or hasNext at the value passed in.
		this.version = _is.read(this.version, 0, false);
		this.hasNext = _is.read(this.hasNext, 1, false);
		// A blank CardItem in the template sets the element type of the raw cardList.
		if (cache_cardList == null) {
			cache_cardList = new ArrayList();
			CardItem _item = new CardItem();
			cache_cardList.add(_item);
		}
		this.cardList = ((ArrayList) _is.read(cache_cardList, 2, false));
		if (cache_cookie == null) {
			cache_cookie = new byte[1];
			byte _e0 = 0;
			cache_cookie[0] = _e0;
		}
		this.cookie = ((byte[]) _is.read(cache_cookie, 3, false));
		// A single blank AppGroup serves as the template for the nested struct at tag 4. It is
		// created once.
		if (cache_appGroup == null) {
			cache_appGroup = new AppGroup();
		}
		this.appGroup = ((AppGroup) _is.read(cache_appGroup, 4, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.version, "version");
		_ds.display(this.hasNext, "hasNext");
		_ds.display(this.cardList, "cardList");
		_ds.display(this.cookie, "cookie");
		_ds.display(this.appGroup, "appGroup");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The separator flag is true for the first four fields and false for appGroup.
		_ds.displaySimple(this.version, true);
		_ds.displaySimple(this.hasNext, true);
		_ds.displaySimple(this.cardList, true);
		_ds.displaySimple(this.cookie, true);
		_ds.displaySimple(this.appGroup, false);
	}
}
