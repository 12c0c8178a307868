/*
 * Holds two byte arrays at JCE tags 0 and 1 and a long uin at tag 2. writeTo skips null arrays but
 * always writes uin. readFrom reads all three as optional and builds one template per array tag on
 * first use. equals compares all three fields through JceUtil.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/*
 * 手机QQ登录票据
 */
public final class TicketWtLogin extends JceStruct implements Cloneable {

	/**
	 * Read templates, built on the first readFrom and shared by all instances.
	 */
	static byte[] cache_st;
	static byte[] cache_a2;
	public byte[] st = null;
	public byte[] a2 = null;
	/**
	 * A primitive, so it is always encoded; 0 is written when it is unset.
	 */
	public long uin = 0L;

	public TicketWtLogin() {
	}

	/**
	 * Stores both arrays as passed, without copying them.
	 */
	public TicketWtLogin(byte[] st, byte[] a2, long uin) {
		super();
		this.st = st;
		this.a2 = a2;
		this.uin = uin;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		TicketWtLogin that = (TicketWtLogin) o;
		return (JceUtil.equals(this.st, that.st))
				&& (JceUtil.equals(this.a2, that.a2))
				&& (JceUtil.equals(this.uin, that.uin));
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
		if (null != this.st) {
			_os.write(this.st, 0);
		}
		if (null != this.a2) {
			_os.write(this.a2, 1);
		}
		_os.write(this.uin, 2);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		if (cache_st == null) {
			// Tags 0 and 1 each have their own static template, so the two array tags are decoded
			// independently.
			cache_st = new byte[1];
			byte _e0 = 0;
			cache_st[0] = _e0;
		}
		this.st = ((byte[]) _is.read(cache_st, 0, false));
		if (cache_a2 == null) {
			cache_a2 = new byte[1];
			byte _e0 = 0;
			cache_a2[0] = _e0;
		}
		this.a2 = ((byte[]) _is.read(cache_a2, 1, false));
		// Read last with its current value as fallback, so an absent tag 2 leaves whatever value
		// was set before the call.
		this.uin = _is.read(this.uin, 2, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.st, "st");
		_ds.display(this.a2, "a2");
		_ds.display(this.uin, "uin");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.st, true);
		_ds.displaySimple(this.a2, true);
		_ds.displaySimple(this.uin, false);
	}
}
