/*
 * Carries a user-info reply made of two strings, nickName under tag 0 and iconUrl under tag 1, and
 * converts it to and from the JCE tagged format. writeTo skips any string that is null, and
 * readFrom treats both tags as optional. equals compares the two strings through JceUtil, and
 * display and displaySimple render them as text.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/*
 * 用户信息的响应
 */
public final class GetUserInfoResponse extends JceStruct implements Cloneable {

	/**
	 * Both strings default to the empty string; readFrom overwrites them with whatever readString
	 * returns for their tags.
	 */
	public String nickName = "";
	public String iconUrl = "";

	public GetUserInfoResponse() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		// The cast assumes the argument is a GetUserInfoResponse; both strings must be equal for
		// the result to be true.
		GetUserInfoResponse that = (GetUserInfoResponse) o;
		return (JceUtil.equals(this.nickName, that.nickName))
				&& (JceUtil.equals(this.iconUrl, that.iconUrl));
	}

	@Override
	public int hashCode() {
		// Prints a stack trace from a self-thrown exception and returns 0 for every instance.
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
		// A null string is left out of the output instead of being written, so the reader sees
		// that tag as absent.
		if (null != this.nickName) {
			_os.write(this.nickName, 0);
		}
		if (null != this.iconUrl) {
			_os.write(this.iconUrl, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Tags are read in the same order and with the same numbers that writeTo uses: 0 and then
		// 1.
		this.nickName = _is.readString(0, false);
		this.iconUrl = _is.readString(1, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.nickName, "nickName");
		_ds.display(this.iconUrl, "iconUrl");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// true after nickName inserts a separator before iconUrl, the last value.
		_ds.displaySimple(this.nickName, true);
		_ds.displaySimple(this.iconUrl, false);
	}
}
