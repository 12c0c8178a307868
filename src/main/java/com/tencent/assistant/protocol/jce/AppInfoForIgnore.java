/*
 * Identifies one app version by package name, version code, version name and signature, on JCE
 * tags 0 to 3. The setters let callers fill the fields one at a time before writeTo sends them,
 * and readFrom restores them from the same tags. equals compares all four fields, so two entries
 * match only when the package, both version forms and the signature all agree.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 用户忽略更新的应用.
 */
public final class AppInfoForIgnore extends JceStruct implements Cloneable {

	public String packageName = "";
	public int versionCode = 0;
	public String versionName = "";
	public String signature = "";

	public AppInfoForIgnore() {
	}

	/**
	 * The setters assign values as given with no check. Passing null to a string setter is
	 * accepted and makes writeTo leave that tag out.
	 */
	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setSignature(String signature) {
		this.signature = signature;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		AppInfoForIgnore that = (AppInfoForIgnore) o;
		return (JceUtil.equals(this.packageName, that.packageName))
				&& (JceUtil.equals(this.versionCode, that.versionCode))
				&& (JceUtil.equals(this.versionName, that.versionName))
				&& (JceUtil.equals(this.signature, that.signature));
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
		if (null != this.packageName) {
			_os.write(this.packageName, 0);
		}
		// versionCode is a primitive and is always written, so a value of 0 still appears under
		// tag 1.
		_os.write(this.versionCode, 1);
		if (null != this.versionName) {
			_os.write(this.versionName, 2);
		}
		if (null != this.signature) {
			_os.write(this.signature, 3);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.packageName = _is.readString(0, false);
		// The current versionCode is passed as the fallback, so a stream without tag 1 keeps the
		// value set earlier through setVersionCode.
		this.versionCode = _is.read(this.versionCode, 1, false);
		this.versionName = _is.readString(2, false);
		this.signature = _is.readString(3, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.packageName, "packageName");
		_ds.display(this.versionCode, "versionCode");
		_ds.display(this.versionName, "versionName");
		_ds.display(this.signature, "signature");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.packageName, true);
		_ds.displaySimple(this.versionCode, true);
		_ds.displaySimple(this.versionName, true);
		_ds.displaySimple(this.signature, false);
	}
}
