/*
 * Holds a compact description of an app on JCE tags 0 to 13: ids, package and version, names,
 * signature, channel, developer, category, file size, a list of ApkDownUrl entries, a flags word
 * and hint text. writeTo writes primitives unconditionally and reference fields only when
 * non-null. readFrom reads every tag as optional, in the same ascending order. The download-URL
 * list is decoded through a static one-element template that is created on the first readFrom and
 * shared by all instances.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 应用的简要信息.
 */
public final class AppSimpleDetail extends JceStruct implements Cloneable {

	/**
	 * Template for tag 11, shared across all AppSimpleDetail objects. Its single element fixes the
	 * element type the stream decodes into.
	 */
	static ArrayList<ApkDownUrl> cache_apkDownUrls;
	public long appId = 0L;
	public long apkId = 0L;
	public String packageName = "";
	/**
	 * versionCode is an int here but a long in AppDetailParam, so copying a value between the two
	 * classes needs a conversion.
	 */
	public int versionCode = 0;
	public String versionName = "";
	public String appName = "";
	public String signature = "";
	public String channel = "";
	public String developerName = "";
	public String categoryName = "";
	public long fileSize = 0L;
	public ArrayList<ApkDownUrl> apkDownUrls = null;
	/**
	 * A 64-bit value sent whole under tag 12. This class reads and writes it but never looks at
	 * individual bits.
	 */
	public long flags = 0L;
	public String hintText = "";

	public AppSimpleDetail() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		AppSimpleDetail that = (AppSimpleDetail) o;
		return (JceUtil.equals(this.appId, that.appId))
				&& (JceUtil.equals(this.apkId, that.apkId))
				&& (JceUtil.equals(this.packageName, that.packageName))
				&& (JceUtil.equals(this.versionCode, that.versionCode))
				&& (JceUtil.equals(this.versionName, that.versionName))
				&& (JceUtil.equals(this.appName, that.appName))
				&& (JceUtil.equals(this.signature, that.signature))
				&& (JceUtil.equals(this.channel, that.channel))
				&& (JceUtil.equals(this.developerName, that.developerName))
				&& (JceUtil.equals(this.categoryName, that.categoryName))
				&& (JceUtil.equals(this.fileSize, that.fileSize))
				&& (JceUtil.equals(this.apkDownUrls, that.apkDownUrls))
				&& (JceUtil.equals(this.flags, that.flags))
				&& (JceUtil.equals(this.hintText, that.hintText));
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
		// Fields go out in strictly ascending tag order, and readFrom mirrors that order. A new
		// field needs an unused tag, since reusing or shifting a tag would misread data from peers
		// that use the old numbering.
		_os.write(this.appId, 0);
		_os.write(this.apkId, 1);
		if (null != this.packageName) {
			_os.write(this.packageName, 2);
		}
		_os.write(this.versionCode, 3);
		if (null != this.versionName) {
			_os.write(this.versionName, 4);
		}
		if (null != this.appName) {
			_os.write(this.appName, 5);
		}
		if (null != this.signature) {
			_os.write(this.signature, 6);
		}
		if (null != this.channel) {
			_os.write(this.channel, 7);
		}
		if (null != this.developerName) {
			_os.write(this.developerName, 8);
		}
		if (null != this.categoryName) {
			_os.write(this.categoryName, 9);
		}
		// fileSize is a long and is written even when 0, unlike the string fields around it, which
		// are left out when null.
		_os.write(this.fileSize, 10);
		// An empty list is still written. Only a null list skips tag 11.
		if (null != this.apkDownUrls) {
			_os.write(this.apkDownUrls, 11);
		}
		_os.write(this.flags, 12);
		if (null != this.hintText) {
			_os.write(this.hintText, 13);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Primitive reads pass the current field value as the fallback. On a fresh object, absent
		// tags 0 and 1 therefore leave appId and apkId at 0L.
		this.appId = _is.read(this.appId, 0, false);
		this.apkId = _is.read(this.apkId, 1, false);
		this.packageName = _is.readString(2, false);
		this.versionCode = _is.read(this.versionCode, 3, false);
		this.versionName = _is.readString(4, false);
		this.appName = _is.readString(5, false);
		this.signature = _is.readString(6, false);
		this.channel = _is.readString(7, false);
		this.developerName = _is.readString(8, false);
		this.categoryName = _is.readString(9, false);
		this.fileSize = _is.read(this.fileSize, 10, false);
		// The template is created once, lazily, and is only a type guide. apkDownUrls takes the
		// value that read returns for tag 11.
		if (cache_apkDownUrls == null) {
			cache_apkDownUrls = new ArrayList<ApkDownUrl>();
			ApkDownUrl _item = new ApkDownUrl();
			cache_apkDownUrls.add(_item);
		}
		this.apkDownUrls = ((ArrayList<ApkDownUrl>) _is.read(cache_apkDownUrls, 11, false));
		// flags reuses its own current value as the fallback, so a missing tag 12 keeps 0L on a
		// new object.
		this.flags = _is.read(this.flags, 12, false);
		this.hintText = _is.readString(13, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.appId, "appId");
		_ds.display(this.apkId, "apkId");
		_ds.display(this.packageName, "packageName");
		_ds.display(this.versionCode, "versionCode");
		_ds.display(this.versionName, "versionName");
		_ds.display(this.appName, "appName");
		_ds.display(this.signature, "signature");
		_ds.display(this.channel, "channel");
		_ds.display(this.developerName, "developerName");
		_ds.display(this.categoryName, "categoryName");
		_ds.display(this.fileSize, "fileSize");
		_ds.display(this.apkDownUrls, "apkDownUrls");
		_ds.display(this.flags, "flags");
		_ds.display(this.hintText, "hintText");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.appId, true);
		_ds.displaySimple(this.apkId, true);
		_ds.displaySimple(this.packageName, true);
		_ds.displaySimple(this.versionCode, true);
		_ds.displaySimple(this.versionName, true);
		_ds.displaySimple(this.appName, true);
		_ds.displaySimple(this.signature, true);
		_ds.displaySimple(this.channel, true);
		_ds.displaySimple(this.developerName, true);
		_ds.displaySimple(this.categoryName, true);
		_ds.displaySimple(this.fileSize, true);
		_ds.displaySimple(this.apkDownUrls, true);
		_ds.displaySimple(this.flags, true);
		// hintText is the last field, so its call passes false while the thirteen before it pass
		// true.
		_ds.displaySimple(this.hintText, false);
	}
}
