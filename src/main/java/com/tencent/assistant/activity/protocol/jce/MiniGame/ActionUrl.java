/*
 * Holds one string, url, encoded as Jce tag 0. writeTo skips it when it is null, readFrom reads it
 * as optional, and equals compares only this field.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 小游戏卡片的跳转地址.
 */
public final class ActionUrl extends JceStruct implements Cloneable {

	public String url = "";

	public ActionUrl() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		ActionUrl that = (ActionUrl) o;
		return (JceUtil.equals(this.url, that.url));
	}

	@Override
	public int hashCode() {
		try {
			// Every instance hashes to 0, and each call prints a stack trace.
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
		// A null url writes nothing, so the encoded struct is empty.
		if (null != this.url) {
			_os.write(this.url, 0);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// The read is not required, so a stream without tag 0 is accepted.
		this.url = _is.readString(0, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.url, "url");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.url, false);
	}
}
