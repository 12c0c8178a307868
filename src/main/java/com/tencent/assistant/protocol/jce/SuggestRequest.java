/*
 * Wraps one keyword string as a JCE struct at tag 0. readFrom reads it as required, so a stream
 * without tag 0 cannot be decoded into this request. equals compares the keyword through JceUtil.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/*
 * 搜索联想的请求
 */
public final class SuggestRequest extends JceStruct implements Cloneable {

	/**
	 * Starts as an empty string rather than null, so a fresh request encodes an empty keyword.
	 */
	public String keyword = "";

	public SuggestRequest() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		SuggestRequest that = (SuggestRequest) o;
		return (JceUtil.equals(this.keyword, that.keyword));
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
		_os.write(this.keyword, 0);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.keyword = _is.readString(0, true);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.keyword, "keyword");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.keyword, false);
	}
}
