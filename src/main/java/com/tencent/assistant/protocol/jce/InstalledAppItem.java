/*
 * Describes one installed app by appId, packageName, versionCode and apkType, under tags 0 to 3,
 * and converts it to and from the JCE tagged format. appId is the only field readFrom requires;
 * the other three are optional and fall back to their current values when absent. There are
 * setters for three of the fields, but apkType is set only through the public field. equals
 * compares all four fields through JceUtil.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/*
 * 本机应用
 */
public final class InstalledAppItem extends JceStruct implements Cloneable {

	/**
	 * The required key on decode: readFrom passes true for tag 0, so input without it makes the
	 * JCE reader throw instead of keeping 0.
	 */
	public long appId = 0L;
	public String packageName = "";
	public int versionCode = 0;
	/**
	 * Has no setter; callers assign it directly or get it from readFrom.
	 */
	public int apkType = 0;

	public InstalledAppItem() {
	}

	public void setAppId(long appId) {
		this.appId = appId;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setVersionCode(int versionCode) {
		this.versionCode = versionCode;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		// The cast assumes an InstalledAppItem; all four fields must match for the result to be
		// true.
		InstalledAppItem that = (InstalledAppItem) o;
		return (JceUtil.equals(this.appId, that.appId))
				&& (JceUtil.equals(this.packageName, that.packageName))
				&& (JceUtil.equals(this.versionCode, that.versionCode))
				&& (JceUtil.equals(this.apkType, that.apkType));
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
		// The fields are written in tag order 0 to 3; only packageName can be null and is
		// therefore checked.
		_os.write(this.appId, 0);
		if (null != this.packageName) {
			_os.write(this.packageName, 1);
		}
		_os.write(this.versionCode, 2);
		_os.write(this.apkType, 3);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Required read: tag 0 must be present, unlike tags 1 to 3 below.
		this.appId = _is.read(this.appId, 0, true);
		this.packageName = _is.readString(1, false);
		// The current field value is passed in as the default, so a missing tag keeps what was
		// already there.
		this.versionCode = _is.read(this.versionCode, 2, false);
		this.apkType = _is.read(this.apkType, 3, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.appId, "appId");
		_ds.display(this.packageName, "packageName");
		_ds.display(this.versionCode, "versionCode");
		_ds.display(this.apkType, "apkType");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.appId, true);
		_ds.displaySimple(this.packageName, true);
		_ds.displaySimple(this.versionCode, true);
		// Only the last field passes false, so separators appear between the four values but not
		// after the last one.
		_ds.displaySimple(this.apkType, false);
	}
}
