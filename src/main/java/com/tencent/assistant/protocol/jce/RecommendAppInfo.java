/*
 * Describes one recommended app for the JCE protocol: its id, package and display name, icon
 * address, a type byte, a description, opaque extra bytes, a version code and an average rating.
 * writeTo emits every field under tags 0 to 8 with no null checks. readFrom reads them back in the
 * same order, requiring tags 0 to 6 and treating the version code and rating as optional. A static
 * one-byte array is the prototype that tells the stream to decode tag 6 as a byte array.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

public final class RecommendAppInfo extends JceStruct implements Cloneable {

	/**
	 * Shared by all instances and created on the first readFrom call.
	 */
	static byte[] cache_extraData;
	public long appId = 0L;
	public String pkgName = "";
	public String appName = "";
	public String iconUrl = "";
	public byte type = 0;
	public String desc = "";
	public byte[] extraData = null;
	public int versionCode = 0;
	public double averageRating = 0.0D;

	public RecommendAppInfo() {
	}

	public String getPkgName() {
		return pkgName;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		RecommendAppInfo that = (RecommendAppInfo) o;
		return (JceUtil.equals(this.appId, that.appId))
				&& (JceUtil.equals(this.pkgName, that.pkgName))
				&& (JceUtil.equals(this.appName, that.appName))
				&& (JceUtil.equals(this.iconUrl, that.iconUrl))
				&& (JceUtil.equals(this.type, that.type))
				&& (JceUtil.equals(this.desc, that.desc))
				&& (JceUtil.equals(this.extraData, that.extraData))
				&& (JceUtil.equals(this.versionCode, that.versionCode))
				&& (JceUtil.equals(this.averageRating, that.averageRating));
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
		_os.write(this.appId, 0);
		_os.write(this.pkgName, 1);
		_os.write(this.appName, 2);
		_os.write(this.iconUrl, 3);
		_os.write(this.type, 4);
		_os.write(this.desc, 5);
		// Tag 6 carries extraData as raw bytes, and readFrom requires it.
		_os.write(this.extraData, 6);
		_os.write(this.versionCode, 7);
		_os.write(this.averageRating, 8);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.appId = _is.read(this.appId, 0, true);
		this.pkgName = _is.readString(1, true);
		this.appName = _is.readString(2, true);
		this.iconUrl = _is.readString(3, true);
		this.type = _is.read(this.type, 4, true);
		this.desc = _is.readString(5, true);
		// The prototype only fixes the decoded type as a byte array; its single element is not
		// copied into the field.
		if (cache_extraData == null) {
			cache_extraData = new byte[1];
			byte _e0 = 0;
			cache_extraData[0] = _e0;
		}
		this.extraData = ((byte[]) _is.read(cache_extraData, 6, true));
		// Tags 7 and 8 are optional; when they are missing, versionCode and averageRating keep
		// their current values, 0 and 0.0 on a new instance.
		this.versionCode = _is.read(this.versionCode, 7, false);
		this.averageRating = _is.read(this.averageRating, 8, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.appId, "appId");
		_ds.display(this.pkgName, "pkgName");
		_ds.display(this.appName, "appName");
		_ds.display(this.iconUrl, "iconUrl");
		_ds.display(this.type, "type");
		_ds.display(this.desc, "desc");
		_ds.display(this.extraData, "extraData");
		_ds.display(this.versionCode, "versionCode");
		_ds.display(this.averageRating, "averageRating");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.appId, true);
		_ds.displaySimple(this.pkgName, true);
		_ds.displaySimple(this.appName, true);
		_ds.displaySimple(this.iconUrl, true);
		_ds.displaySimple(this.type, true);
		_ds.displaySimple(this.desc, true);
		_ds.displaySimple(this.extraData, true);
		_ds.displaySimple(this.versionCode, true);
		// The flag is false only for the last field, which closes the field list.
		_ds.displaySimple(this.averageRating, false);
	}
}
