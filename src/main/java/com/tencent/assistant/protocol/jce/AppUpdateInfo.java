/*
 * Describes an available update for one app in 25 fields on JCE tags 0 to 24. These cover identity
 * and version, the signature as both a string and a nested SignatureInfo, names, an icon, a
 * creation time, a ScoreInfo rating, a file path, a list of ApkDownUrl entries, size, MD5, full
 * and diff package URLs, texts, two flag fields and two raw byte arrays. writeTo emits them in tag
 * order and skips null references, and readFrom reads the same tags back as optional. Nested
 * structs, the list and the byte arrays are decoded through static templates created on the first
 * readFrom and shared by every instance.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 一个应用的可用更新.
 */
public final class AppUpdateInfo extends JceStruct implements Cloneable {

	/**
	 * Templates for tags 7, 12, 14, 23 and 24. Each one tells the input stream which type to
	 * decode, and none of them is ever assigned to an instance field.
	 */
	static SignatureInfo cache_signatureInfo;
	static ScoreInfo cache_rating;
	static ArrayList<ApkDownUrl> cache_apkDownUrls;
	static byte[] cache_extraData;
	static byte[] cache_statData;
	public String packageName = "";
	public long appId = 0L;
	public long apkId = 0L;
	public String appName = "";
	public int versionCode = 0;
	public String versionName = "";
	public String signature = "";
	public SignatureInfo signatureInfo = null;
	public String developerName = "";
	public String categoryName = "";
	public String iconUrl = "";
	public long createTime = 0L;
	public ScoreInfo rating = null;
	public String filePath = "";
	public ArrayList<ApkDownUrl> apkDownUrls = null;
	public long fileSize = 0L;
	public String fileMd5 = "";
	public String apkUrl = "";
	public String diffApkUrl = "";
	public String tipText = "";
	public long flags = 0L;
	public String hintText = "";
	/**
	 * flags is a long on tag 20, while flag is an int on tag 22. They are separate fields, so
	 * setting one never touches the other.
	 */
	public int flag = 0;
	/**
	 * Opaque byte payloads on tags 23 and 24. equals compares them and display prints them, but
	 * nothing here parses their contents.
	 */
	public byte[] extraData = null;
	public byte[] statData = null;

	public AppUpdateInfo() {
	}

	/**
	 * The only accessor in the class. Every other field is read directly as a public field.
	 */
	public String getPackageName() {
		return packageName;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		AppUpdateInfo that = (AppUpdateInfo) o;
		// All 25 fields take part, in tag order, so two updates for the same package are unequal
		// if even statData differs.
		return (JceUtil.equals(this.packageName, that.packageName))
				&& (JceUtil.equals(this.appId, that.appId))
				&& (JceUtil.equals(this.apkId, that.apkId))
				&& (JceUtil.equals(this.appName, that.appName))
				&& (JceUtil.equals(this.versionCode, that.versionCode))
				&& (JceUtil.equals(this.versionName, that.versionName))
				&& (JceUtil.equals(this.signature, that.signature))
				&& (JceUtil.equals(this.signatureInfo, that.signatureInfo))
				&& (JceUtil.equals(this.developerName, that.developerName))
				&& (JceUtil.equals(this.categoryName, that.categoryName))
				&& (JceUtil.equals(this.iconUrl, that.iconUrl))
				&& (JceUtil.equals(this.createTime, that.createTime))
				&& (JceUtil.equals(this.rating, that.rating))
				&& (JceUtil.equals(this.filePath, that.filePath))
				&& (JceUtil.equals(this.apkDownUrls, that.apkDownUrls))
				&& (JceUtil.equals(this.fileSize, that.fileSize))
				&& (JceUtil.equals(this.fileMd5, that.fileMd5))
				&& (JceUtil.equals(this.apkUrl, that.apkUrl))
				&& (JceUtil.equals(this.diffApkUrl, that.diffApkUrl))
				&& (JceUtil.equals(this.tipText, that.tipText))
				&& (JceUtil.equals(this.flags, that.flags))
				&& (JceUtil.equals(this.hintText, that.hintText))
				&& (JceUtil.equals(this.flag, that.flag))
				&& (JceUtil.equals(this.extraData, that.extraData))
				&& (JceUtil.equals(this.statData, that.statData));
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
		// packageName holds tag 0 here, whereas appId holds tag 0 in AppSimpleDetail. Numbering is
		// per struct, so tags cannot be copied between classes.
		if (null != this.packageName) {
			_os.write(this.packageName, 0);
		}
		_os.write(this.appId, 1);
		_os.write(this.apkId, 2);
		if (null != this.appName) {
			_os.write(this.appName, 3);
		}
		_os.write(this.versionCode, 4);
		if (null != this.versionName) {
			_os.write(this.versionName, 5);
		}
		if (null != this.signature) {
			_os.write(this.signature, 6);
		}
		// signature (tag 6) and signatureInfo (tag 7) are written independently, so either may be
		// present without the other.
		if (null != this.signatureInfo) {
			_os.write(this.signatureInfo, 7);
		}
		if (null != this.developerName) {
			_os.write(this.developerName, 8);
		}
		if (null != this.categoryName) {
			_os.write(this.categoryName, 9);
		}
		if (null != this.iconUrl) {
			_os.write(this.iconUrl, 10);
		}
		// createTime is always written as a long, including when it is 0.
		_os.write(this.createTime, 11);
		if (null != this.rating) {
			_os.write(this.rating, 12);
		}
		if (null != this.filePath) {
			_os.write(this.filePath, 13);
		}
		if (null != this.apkDownUrls) {
			_os.write(this.apkDownUrls, 14);
		}
		_os.write(this.fileSize, 15);
		if (null != this.fileMd5) {
			_os.write(this.fileMd5, 16);
		}
		if (null != this.apkUrl) {
			_os.write(this.apkUrl, 17);
		}
		if (null != this.diffApkUrl) {
			_os.write(this.diffApkUrl, 18);
		}
		if (null != this.tipText) {
			_os.write(this.tipText, 19);
		}
		_os.write(this.flags, 20);
		if (null != this.hintText) {
			_os.write(this.hintText, 21);
		}
		_os.write(this.flag, 22);
		// A null array leaves out tag 23, while an empty array is still written.
		if (null != this.extraData) {
			_os.write(this.extraData, 23);
		}
		if (null != this.statData) {
			_os.write(this.statData, 24);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Reads follow the same ascending tag order as writeTo, 0 through 24, with the same tag
		// for each field. Any change to one method must be matched in the other.
		this.packageName = _is.readString(0, false);
		this.appId = _is.read(this.appId, 1, false);
		this.apkId = _is.read(this.apkId, 2, false);
		this.appName = _is.readString(3, false);
		this.versionCode = _is.read(this.versionCode, 4, false);
		this.versionName = _is.readString(5, false);
		this.signature = _is.readString(6, false);
		// Each template is created at most once, guarded by its null check, and is then reused by
		// all later reads, including reads for other instances.
		if (cache_signatureInfo == null) {
			cache_signatureInfo = new SignatureInfo();
		}
		this.signatureInfo = ((SignatureInfo) _is.read(cache_signatureInfo, 7, false));
		this.developerName = _is.readString(8, false);
		this.categoryName = _is.readString(9, false);
		this.iconUrl = _is.readString(10, false);
		this.createTime = _is.read(this.createTime, 11, false);
		if (cache_rating == null) {
			cache_rating = new ScoreInfo();
		}
		// rating is decoded through cache_rating as a nested ScoreInfo under tag 12, in the same
		// way as signatureInfo.
		this.rating = ((ScoreInfo) _is.read(cache_rating, 12, false));
		this.filePath = _is.readString(13, false);
		if (cache_apkDownUrls == null) {
			cache_apkDownUrls = new ArrayList<ApkDownUrl>();
			ApkDownUrl _item = new ApkDownUrl();
			cache_apkDownUrls.add(_item);
		}
		this.apkDownUrls = ((ArrayList<ApkDownUrl>) _is.read(cache_apkDownUrls, 14, false));
		this.fileSize = _is.read(this.fileSize, 15, false);
		this.fileMd5 = _is.readString(16, false);
		this.apkUrl = _is.readString(17, false);
		// diffApkUrl has its own tag 18 next to apkUrl on tag 17. Each is read independently, so
		// one may be set while the other is absent.
		this.diffApkUrl = _is.readString(18, false);
		this.tipText = _is.readString(19, false);
		this.flags = _is.read(this.flags, 20, false);
		this.hintText = _is.readString(21, false);
		this.flag = _is.read(this.flag, 22, false);
		// The template holds one zero byte so the stream can tell that tag 23 is a byte array.
		if (cache_extraData == null) {
			cache_extraData = new byte[1];
			byte _e0 = 0;
			cache_extraData[0] = _e0;
		}
		this.extraData = ((byte[]) _is.read(cache_extraData, 23, false));
		// Same template pattern as extraData, used for tag 24.
		if (cache_statData == null) {
			cache_statData = new byte[1];
			byte _e0 = 0;
			cache_statData[0] = _e0;
		}
		this.statData = ((byte[]) _is.read(cache_statData, 24, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		// Prints each field with its own name, in tag order. When a field is added, display and
		// displaySimple need updating along with writeTo and readFrom.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.packageName, "packageName");
		_ds.display(this.appId, "appId");
		_ds.display(this.apkId, "apkId");
		_ds.display(this.appName, "appName");
		_ds.display(this.versionCode, "versionCode");
		_ds.display(this.versionName, "versionName");
		_ds.display(this.signature, "signature");
		_ds.display(this.signatureInfo, "signatureInfo");
		_ds.display(this.developerName, "developerName");
		_ds.display(this.categoryName, "categoryName");
		_ds.display(this.iconUrl, "iconUrl");
		_ds.display(this.createTime, "createTime");
		_ds.display(this.rating, "rating");
		_ds.display(this.filePath, "filePath");
		_ds.display(this.apkDownUrls, "apkDownUrls");
		_ds.display(this.fileSize, "fileSize");
		_ds.display(this.fileMd5, "fileMd5");
		_ds.display(this.apkUrl, "apkUrl");
		_ds.display(this.diffApkUrl, "diffApkUrl");
		_ds.display(this.tipText, "tipText");
		_ds.display(this.flags, "flags");
		_ds.display(this.hintText, "hintText");
		_ds.display(this.flag, "flag");
		_ds.display(this.extraData, "extraData");
		_ds.display(this.statData, "statData");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.packageName, true);
		_ds.displaySimple(this.appId, true);
		_ds.displaySimple(this.apkId, true);
		_ds.displaySimple(this.appName, true);
		_ds.displaySimple(this.versionCode, true);
		_ds.displaySimple(this.versionName, true);
		_ds.displaySimple(this.signature, true);
		_ds.displaySimple(this.signatureInfo, true);
		_ds.displaySimple(this.developerName, true);
		_ds.displaySimple(this.categoryName, true);
		_ds.displaySimple(this.iconUrl, true);
		_ds.displaySimple(this.createTime, true);
		_ds.displaySimple(this.rating, true);
		_ds.displaySimple(this.filePath, true);
		_ds.displaySimple(this.apkDownUrls, true);
		_ds.displaySimple(this.fileSize, true);
		_ds.displaySimple(this.fileMd5, true);
		_ds.displaySimple(this.apkUrl, true);
		_ds.displaySimple(this.diffApkUrl, true);
		_ds.displaySimple(this.tipText, true);
		_ds.displaySimple(this.flags, true);
		_ds.displaySimple(this.hintText, true);
		_ds.displaySimple(this.flag, true);
		_ds.displaySimple(this.extraData, true);
		// statData is the last field and is the only one passing false.
		_ds.displaySimple(this.statData, false);
	}
}
