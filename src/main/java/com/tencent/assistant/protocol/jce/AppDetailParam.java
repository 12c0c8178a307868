/*
 * Holds the ten fields sent when asking for one app's details and maps them to JCE tags 0 to 9.
 * writeTo emits each field under its tag in ascending order, and readFrom reads the same tags back
 * in the same order. display and display Simple render the fields as text into a StringBuilder.
 * The tag numbers are the contract with the other side, so each field's tag must stay identical in
 * writeTo and readFrom.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 请求应用详情的参数.
 */
public final class AppDetailParam extends JceStruct implements Cloneable {

	public long appId = 0L;
	public String packageName = "";
	public String developerName = "";
	public int apkType = 0;
	public long versionCode = 0L;
	public int position = 0;
	public String channel = "";
	public byte pageContext = 0;
	public String localSignature = "";
	public int localVersionCode = 0;

	public AppDetailParam() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		AppDetailParam that = (AppDetailParam) o;
		// Compares all ten fields in tag order through JceUtil.equals, and the first mismatch ends
		// the chain. Two freshly constructed instances are equal, since every field starts at the
		// same declared default.
		return (JceUtil.equals(this.appId, that.appId))
				&& (JceUtil.equals(this.packageName, that.packageName))
				&& (JceUtil.equals(this.developerName, that.developerName))
				&& (JceUtil.equals(this.apkType, that.apkType))
				&& (JceUtil.equals(this.versionCode, that.versionCode))
				&& (JceUtil.equals(this.position, that.position))
				&& (JceUtil.equals(this.channel, that.channel))
				&& (JceUtil.equals(this.pageContext, that.pageContext))
				&& (JceUtil.equals(this.localSignature, that.localSignature))
				&& (JceUtil.equals(this.localVersionCode, that.localVersionCode));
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
		// Because the class implements Cloneable, super.clone does not throw
		// CloneNotSupportedException here, so the catch only asserts and o holds the clone.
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
		// Primitive fields are always written, even when zero. Only the four String fields are
		// skipped when null, so a null string is left out of the stream rather than sent as an
		// empty one.
		_os.write(this.appId, 0);
		if (null != this.packageName) {
			_os.write(this.packageName, 1);
		}
		if (null != this.developerName) {
			_os.write(this.developerName, 2);
		}
		_os.write(this.apkType, 3);
		_os.write(this.versionCode, 4);
		_os.write(this.position, 5);
		if (null != this.channel) {
			_os.write(this.channel, 6);
		}
		_os.write(this.pageContext, 7);
		if (null != this.localSignature) {
			_os.write(this.localSignature, 8);
		}
		_os.write(this.localVersionCode, 9);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Every tag is read as optional (false), so a stream missing a tag does not fail. For
		// primitive fields the current value is passed in as the fallback: a stream without tag 9
		// leaves localVersionCode at its prior value, which is 0 on a new object.
		this.appId = _is.read(this.appId, 0, false);
		// String tags get no fallback argument, so their value comes from readString alone and not
		// from the field's prior content.
		this.packageName = _is.readString(1, false);
		this.developerName = _is.readString(2, false);
		this.apkType = _is.read(this.apkType, 3, false);
		this.versionCode = _is.read(this.versionCode, 4, false);
		this.position = _is.read(this.position, 5, false);
		this.channel = _is.readString(6, false);
		this.pageContext = _is.read(this.pageContext, 7, false);
		this.localSignature = _is.readString(8, false);
		this.localVersionCode = _is.read(this.localVersionCode, 9, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.appId, "appId");
		_ds.display(this.packageName, "packageName");
		_ds.display(this.developerName, "developerName");
		_ds.display(this.apkType, "apkType");
		_ds.display(this.versionCode, "versionCode");
		_ds.display(this.position, "position");
		_ds.display(this.channel, "channel");
		_ds.display(this.pageContext, "pageContext");
		_ds.display(this.localSignature, "localSignature");
		_ds.display(this.localVersionCode, "localVersionCode");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		// Prints the fields in the same order as display but without names. Every call passes true
		// except the last, so a field added at the end must take over the false.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.appId, true);
		_ds.displaySimple(this.packageName, true);
		_ds.displaySimple(this.developerName, true);
		_ds.displaySimple(this.apkType, true);
		_ds.displaySimple(this.versionCode, true);
		_ds.displaySimple(this.position, true);
		_ds.displaySimple(this.channel, true);
		_ds.displaySimple(this.pageContext, true);
		_ds.displaySimple(this.localSignature, true);
		_ds.displaySimple(this.localVersionCode, false);
	}
}
