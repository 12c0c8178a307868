/*
 * Wraps one VerifyInfo struct at JCE tag 0. writeTo nests the struct's own encoding. readFrom
 * decodes it as required using a shared VerifyInfo template, so a stream lacking tag 0 is
 * rejected. equals delegates the comparison through JceUtil, and clone is shallow, so a copy
 * shares the same VerifyInfo object.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/*
 * 同步验证结果的请求
 */
public final class SyncVerifyRstRequest extends JceStruct implements Cloneable {

	/**
	 * Read templates, built on the first readFrom and shared by all instances.
	 */
	static VerifyInfo cache_verifyInfo;
	/**
	 * Starts null; a successful readFrom sets it, since tag 0 is required.
	 */
	public VerifyInfo verifyInfo = null;

	public SyncVerifyRstRequest() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		SyncVerifyRstRequest that = (SyncVerifyRstRequest) o;
		return (JceUtil.equals(this.verifyInfo, that.verifyInfo));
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
		_os.write(this.verifyInfo, 0);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// The empty VerifyInfo built here on first use tells the decoder which struct type to
		// build for tag 0.
		if (cache_verifyInfo == null) {
			cache_verifyInfo = new VerifyInfo();
		}
		this.verifyInfo = ((VerifyInfo) _is.read(cache_verifyInfo, 0, true));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.verifyInfo, "verifyInfo");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.verifyInfo, false);
	}
}
