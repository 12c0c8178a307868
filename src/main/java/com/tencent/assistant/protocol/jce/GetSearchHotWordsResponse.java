/*
 * A response carrying one raw list, hotWords, of AppHotWord elements at JCE tag 0. writeTo omits
 * the list when it is null, and readFrom reads the tag as optional. getHotWords returns the stored
 * list itself.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/*
 * 搜索热词的响应
 */
public final class GetSearchHotWordsResponse extends JceStruct implements Cloneable {

	/**
	 * Read templates, built on the first readFrom and shared by all instances.
	 */
	static ArrayList cache_hotWords;
	/**
	 * Declared raw, and elements read from the stream are AppHotWord, as set by the template.
	 */
	public ArrayList hotWords = null;

	public GetSearchHotWordsResponse() {
	}

	public ArrayList getHotWords() {
		return hotWords;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		GetSearchHotWordsResponse that = (GetSearchHotWordsResponse) o;
		// Compares the one field through JceUtil.equals, and a null argument gives false.
		return (JceUtil.equals(this.hotWords, that.hotWords));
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
		if (null != this.hotWords) {
			_os.write(this.hotWords, 0);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// The template's single AppHotWord tells the reader how to decode each element of the raw
		// list. It is built once.
		if (cache_hotWords == null) {
			cache_hotWords = new ArrayList();
			AppHotWord _item = new AppHotWord();
			cache_hotWords.add(_item);
		}
		// Tag 0 is optional, so a body without it reads without error.
		this.hotWords = ((ArrayList) _is.read(cache_hotWords, 0, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.hotWords, "hotWords");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.hotWords, false);
	}
}
