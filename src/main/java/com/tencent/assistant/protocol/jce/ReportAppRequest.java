/*
 * A request to report an app, made of appId, versionCode, a kvs byte array and an imei string
 * under tags 0 to 3, converted to and from the JCE tagged format. Only appId is required on read.
 * kvs is decoded against a static one-byte template array built on first use. writeTo always
 * writes the two longs and skips kvs or imei when they are null. equals compares all four fields
 * through JceUtil.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/*
 * 举报应用的请求
 */
public final class ReportAppRequest extends JceStruct implements Cloneable {

	/**
	 * Read templates, built on the first readFrom and shared by all instances.
	 */
	static byte[] cache_kvs;
	/**
	 * Required on decode: readFrom passes true for tag 0, so input without it makes the JCE reader
	 * throw.
	 */
	public long appId = 0L;
	public long versionCode = 0L;
	/**
	 * An opaque byte array that this class never interprets; it is null until set or read, and
	 * omitted from the output while null.
	 */
	public byte[] kvs = null;
	public String imei = "";

	public ReportAppRequest() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		// The cast assumes a ReportAppRequest; all four fields must match for the result to be
		// true.
		ReportAppRequest that = (ReportAppRequest) o;
		return (JceUtil.equals(this.appId, that.appId))
				&& (JceUtil.equals(this.versionCode, that.versionCode))
				&& (JceUtil.equals(this.kvs, that.kvs))
				&& (JceUtil.equals(this.imei, that.imei));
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
		_os.write(this.appId, 0);
		_os.write(this.versionCode, 1);
		if (null != this.kvs) {
			_os.write(this.kvs, 2);
		}
		if (null != this.imei) {
			_os.write(this.imei, 3);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.appId = _is.read(this.appId, 0, true);
		this.versionCode = _is.read(this.versionCode, 1, false);
		// The one-byte template only tells the decoder to read tag 2 as a byte array; its 0 value
		// does not end up in kvs.
		if (cache_kvs == null) {
			cache_kvs = new byte[1];
			byte _e0 = 0;
			cache_kvs[0] = _e0;
		}
		this.kvs = ((byte[]) _is.read(cache_kvs, 2, false));
		// Optional read of tag 3, so a request without imei is still accepted.
		this.imei = _is.readString(3, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.appId, "appId");
		_ds.display(this.versionCode, "versionCode");
		_ds.display(this.kvs, "kvs");
		_ds.display(this.imei, "imei");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.appId, true);
		_ds.displaySimple(this.versionCode, true);
		_ds.displaySimple(this.kvs, true);
		_ds.displaySimple(this.imei, false);
	}
}
