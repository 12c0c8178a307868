/*
 * Wraps one protocol request as a ReqHead at tag 0 plus an opaque byte array body at tag 1.
 * writeTo always writes the head and writes the body only when it is non-null. readFrom reads the
 * head with true as its third argument and the body with false, each through a static template,
 * and casts the results back to ReqHead and byte[].
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/*
 * 协议请求包：请求头和命令体
 */
public final class Request extends JceStruct implements Cloneable {

	/**
	 * Read templates, built on the first readFrom and shared by all instances.
	 */
	static ReqHead cache_head;
	static byte[] cache_body;
	public ReqHead head = null;
	public byte[] body = null;

	public Request() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		Request that = (Request) o;
		// A null argument gives false; otherwise head is compared first, then body, both through
		// JceUtil.equals.
		return (JceUtil.equals(this.head, that.head))
				&& (JceUtil.equals(this.body, that.body));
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
		_os.write(this.head, 0);
		if (null != this.body) {
			_os.write(this.body, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		if (cache_head == null) {
			cache_head = new ReqHead();
		}
		this.head = ((ReqHead) _is.read(cache_head, 0, true));
		if (cache_body == null) {
			// A one-element array holding zero serves as the byte[] template passed for tag 1.
			cache_body = new byte[1];
			byte _e0 = 0;
			cache_body[0] = _e0;
		}
		this.body = ((byte[]) _is.read(cache_body, 1, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.head, "head");
		_ds.display(this.body, "body");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.head, true);
		_ds.displaySimple(this.body, false);
	}
}
