/*
 * Encodes a type byte as tag 0 and a list of URL strings as tag 1. type is always written, and
 * urls only when it is not null. readFrom reads both tags in the same order, and neither is
 * required. equals compares both fields.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 小游戏下载地址组: type 1 完整包, 2 增量包.
 */
public final class ApkDownUrl extends JceStruct implements Cloneable {

	/**
	 * Shared by all instances and built on the first readFrom with one empty string, as the sample
	 * that tells the reader the list holds strings.
	 */
	static ArrayList<String> cache_urls;
	public byte type = 0;
	public ArrayList<String> urls = null;

	public ApkDownUrl() {
	}

	public byte getType() {
		return type;
	}

	public ArrayList<String> getUrls() {
		return urls;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		ApkDownUrl that = (ApkDownUrl) o;
		return (JceUtil.equals(this.type, that.type))
				&& (JceUtil.equals(this.urls, that.urls));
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
		_os.write(this.type, 0);
		// Example: type 1 with urls null writes only tag 0; type 2 with two URLs writes tag 0 and
		// then the list at tag 1.
		if (null != this.urls) {
			_os.write(this.urls, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// The current type is passed into the read as its default, and the tag is optional.
		this.type = _is.read(this.type, 0, false);
		if (cache_urls == null) {
			cache_urls = new ArrayList<String>();
			String _item = "";
			cache_urls.add(_item);
		}
		this.urls = ((ArrayList<String>) _is.read(cache_urls, 1, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.type, "type");
		_ds.display(this.urls, "urls");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.type, true);
		// true follows every field except the last, which gets false.
		_ds.displaySimple(this.urls, false);
	}
}
