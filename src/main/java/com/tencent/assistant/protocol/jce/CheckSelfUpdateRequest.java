/*
 * Request for a self-update check. It carries the client's version code, package name, a
 * force-check flag, a channel number and the last check time, in the JCE tagged binary format.
 * writeTo puts each field under a fixed numeric tag from 0 to 4, and readFrom reads the same tags
 * back, so the two must stay in step with each other and with the peer. display and displaySimple
 * render the same five fields as text.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 检查自身升级的请求.
 */
public final class CheckSelfUpdateRequest extends JceStruct implements Cloneable {

	/**
	 * Tags follow declaration order, from versionCode at tag 0 to lastCheckTime at tag 4;
	 * renumbering any of them breaks decoding on the other side.
	 */
	public int versionCode = 0;
	public String packageName = "";
	public int forceCheck = 0;
	public int tmalChannel = 0;
	public long lastCheckTime = 0L;

	public CheckSelfUpdateRequest() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		CheckSelfUpdateRequest that = (CheckSelfUpdateRequest) o;
		return (JceUtil.equals(this.versionCode, that.versionCode))
				&& (JceUtil.equals(this.packageName, that.packageName))
				&& (JceUtil.equals(this.forceCheck, that.forceCheck))
				&& (JceUtil.equals(this.tmalChannel, that.tmalChannel))
				&& (JceUtil.equals(this.lastCheckTime, that.lastCheckTime));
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
			// Object.clone makes a shallow copy, which is fully separate here because every field
			// is a primitive or an immutable String.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.versionCode, 0);
		// A null packageName is skipped rather than written, so the peer sees tag 1 as absent; the
		// numeric fields are always written, even when 0.
		if (null != this.packageName) {
			_os.write(this.packageName, 1);
		}
		_os.write(this.forceCheck, 2);
		_os.write(this.tmalChannel, 3);
		_os.write(this.lastCheckTime, 4);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Every read is optional (false) and passes the current field value as the default, so a
		// missing tag leaves the field unchanged, which is 0 on a fresh instance.
		this.versionCode = _is.read(this.versionCode, 0, false);
		this.packageName = _is.readString(1, false);
		this.forceCheck = _is.read(this.forceCheck, 2, false);
		this.tmalChannel = _is.read(this.tmalChannel, 3, false);
		this.lastCheckTime = _is.read(this.lastCheckTime, 4, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.versionCode, "versionCode");
		_ds.display(this.packageName, "packageName");
		_ds.display(this.forceCheck, "forceCheck");
		_ds.display(this.tmalChannel, "tmalChannel");
		_ds.display(this.lastCheckTime, "lastCheckTime");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.versionCode, true);
		_ds.displaySimple(this.packageName, true);
		_ds.displaySimple(this.forceCheck, true);
		_ds.displaySimple(this.tmalChannel, true);
		// Each field but the last passes true to add a separator after it; the last passes false
		// so the output ends without one.
		_ds.displaySimple(this.lastCheckTime, false);
	}
}
