/*
 * Request body with one optional list of ad type ints at tag 0, which the doc comment ties to
 * command 500. A null list writes nothing, and readFrom decodes tag 0 using a static sample list
 * that holds one Integer 0.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 广告请求 (命令 500).
 */
public final class GameCmdAdReq extends JceStruct implements Cloneable {

	/**
	 * Shared by all instances and created on the first readFrom; its single 0 only tells the
	 * reader the list holds ints.
	 */
	static ArrayList<Integer> cache_adTypes;
	public ArrayList<Integer> adTypes = null;

	public GameCmdAdReq() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		GameCmdAdReq that = (GameCmdAdReq) o;
		return (JceUtil.equals(this.adTypes, that.adTypes));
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
		// Example: a list of two types writes both at tag 0, while a null list leaves the request
		// empty.
		if (null != this.adTypes) {
			_os.write(this.adTypes, 0);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		if (cache_adTypes == null) {
			cache_adTypes = new ArrayList<Integer>();
			Integer _item = 0;
			cache_adTypes.add(_item);
		}
		// Not required, so an empty request decodes to whatever the reader returns for a missing
		// tag.
		this.adTypes = ((ArrayList<Integer>) _is.read(cache_adTypes, 0, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.adTypes, "adTypes");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.adTypes, false);
	}
}
