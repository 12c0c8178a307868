/*
 * Describes one app of a mini-game card as a JCE struct of 19 fields; each field's tag is its
 * position in declaration order, counting from 0. writeTo always emits primitives and emits
 * reference fields only when they are non-null. readFrom reads every tag as optional, so a sender
 * may omit any of them. The list and the two score structs are decoded against static prototypes.
 * scoreInfo and ratioInfo share the ScoreInfo type but use separate prototypes and tags 13 and 14.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 小游戏卡片里的应用信息.
 */
public final class SimpleAppInfo extends JceStruct implements Cloneable {

	/**
	 * Prototype list holding one empty ApkDownUrl so the stream knows the element type of tag 10;
	 * it is filled on the first readFrom.
	 */
	static ArrayList<ApkDownUrl> cache_apkDownUrls;
	static ScoreInfo cache_scoreInfo;
	/**
	 * Separate prototype from cache_scoreInfo although of the same type; both are built lazily in
	 * readFrom.
	 */
	static ScoreInfo cache_ratioInfo;
	public long appId = 0L;
	public long versionCode = 0L;
	/**
	 * String fields start as "" on a fresh object, but readFrom overwrites each one with
	 * readString's result instead of keeping this default, unlike the primitive fields, which pass
	 * their current value as default.
	 */
	public String appName = "";
	public String packageName = "";
	public int apkType = 0;
	public String versionName = "";
	public int apkStatus = 0;
	public String signature = "";
	public long fileSize = 0L;
	public String filePath = "";
	/**
	 * Null until set or decoded; while null, writeTo leaves tag 10 out.
	 */
	public ArrayList<ApkDownUrl> apkDownUrls = null;
	public long downloadCount = 0L;
	public long createTime = 0L;
	public ScoreInfo scoreInfo = null;
	public ScoreInfo ratioInfo = null;
	public long attrFlags = 0L;
	/**
	 * A single byte at tag 16, handled like the other primitives: it is always sent, and kept as
	 * it is when absent on reading.
	 */
	public byte permission = 0;
	public String channel = "";
	public int apkFlag = 0;

	public SimpleAppInfo() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		SimpleAppInfo that = (SimpleAppInfo) o;
		return (JceUtil.equals(this.appId, that.appId))
				&& (JceUtil.equals(this.versionCode, that.versionCode))
				&& (JceUtil.equals(this.appName, that.appName))
				&& (JceUtil.equals(this.packageName, that.packageName))
				&& (JceUtil.equals(this.apkType, that.apkType))
				&& (JceUtil.equals(this.versionName, that.versionName))
				&& (JceUtil.equals(this.apkStatus, that.apkStatus))
				&& (JceUtil.equals(this.signature, that.signature))
				&& (JceUtil.equals(this.fileSize, that.fileSize))
				&& (JceUtil.equals(this.filePath, that.filePath))
				&& (JceUtil.equals(this.apkDownUrls, that.apkDownUrls))
				&& (JceUtil.equals(this.downloadCount, that.downloadCount))
				&& (JceUtil.equals(this.createTime, that.createTime))
				&& (JceUtil.equals(this.scoreInfo, that.scoreInfo))
				&& (JceUtil.equals(this.ratioInfo, that.ratioInfo))
				&& (JceUtil.equals(this.attrFlags, that.attrFlags))
				&& (JceUtil.equals(this.permission, that.permission))
				&& (JceUtil.equals(this.channel, that.channel))
				&& (JceUtil.equals(this.apkFlag, that.apkFlag));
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
		// Primitives go out unconditionally, so tags 0, 1, 4, 6, 8, 11, 12, 15, 16 and 18 appear
		// in every encoding this method produces.
		_os.write(this.appId, 0);
		_os.write(this.versionCode, 1);
		// Every reference field is null-checked; a null appName, for example, leaves tag 2 out, so
		// the output goes from tag 1 straight to tag 3.
		if (null != this.appName) {
			_os.write(this.appName, 2);
		}
		if (null != this.packageName) {
			_os.write(this.packageName, 3);
		}
		_os.write(this.apkType, 4);
		if (null != this.versionName) {
			_os.write(this.versionName, 5);
		}
		_os.write(this.apkStatus, 6);
		if (null != this.signature) {
			_os.write(this.signature, 7);
		}
		_os.write(this.fileSize, 8);
		if (null != this.filePath) {
			_os.write(this.filePath, 9);
		}
		if (null != this.apkDownUrls) {
			_os.write(this.apkDownUrls, 10);
		}
		_os.write(this.downloadCount, 11);
		_os.write(this.createTime, 12);
		if (null != this.scoreInfo) {
			_os.write(this.scoreInfo, 13);
		}
		if (null != this.ratioInfo) {
			_os.write(this.ratioInfo, 14);
		}
		_os.write(this.attrFlags, 15);
		_os.write(this.permission, 16);
		if (null != this.channel) {
			_os.write(this.channel, 17);
		}
		_os.write(this.apkFlag, 18);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Each primitive read passes the field's current value as default, so a missing tag keeps
		// that value; a stream with only tags 0 and 1 fills appId and versionCode and leaves
		// apkType at 0 on a fresh object.
		this.appId = _is.read(this.appId, 0, false);
		this.versionCode = _is.read(this.versionCode, 1, false);
		this.appName = _is.readString(2, false);
		this.packageName = _is.readString(3, false);
		this.apkType = _is.read(this.apkType, 4, false);
		this.versionName = _is.readString(5, false);
		this.apkStatus = _is.read(this.apkStatus, 6, false);
		this.signature = _is.readString(7, false);
		this.fileSize = _is.read(this.fileSize, 8, false);
		this.filePath = _is.readString(9, false);
		// The prototype is made once with a single element only to give the element type; the
		// decoded list itself comes from the stream.
		if (cache_apkDownUrls == null) {
			cache_apkDownUrls = new ArrayList<ApkDownUrl>();
			ApkDownUrl _item = new ApkDownUrl();
			cache_apkDownUrls.add(_item);
		}
		this.apkDownUrls = ((ArrayList<ApkDownUrl>) _is.read(cache_apkDownUrls, 10, false));
		this.downloadCount = _is.read(this.downloadCount, 11, false);
		this.createTime = _is.read(this.createTime, 12, false);
		if (cache_scoreInfo == null) {
			cache_scoreInfo = new ScoreInfo();
		}
		this.scoreInfo = ((ScoreInfo) _is.read(cache_scoreInfo, 13, false));
		if (cache_ratioInfo == null) {
			cache_ratioInfo = new ScoreInfo();
		}
		// ratioInfo reuses the ScoreInfo layout at tag 14 and is decoded against its own
		// prototype.
		this.ratioInfo = ((ScoreInfo) _is.read(cache_ratioInfo, 14, false));
		this.attrFlags = _is.read(this.attrFlags, 15, false);
		this.permission = _is.read(this.permission, 16, false);
		this.channel = _is.readString(17, false);
		this.apkFlag = _is.read(this.apkFlag, 18, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		// Labels every field with its name in tag order, including the nested structs and the
		// list.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.appId, "appId");
		_ds.display(this.versionCode, "versionCode");
		_ds.display(this.appName, "appName");
		_ds.display(this.packageName, "packageName");
		_ds.display(this.apkType, "apkType");
		_ds.display(this.versionName, "versionName");
		_ds.display(this.apkStatus, "apkStatus");
		_ds.display(this.signature, "signature");
		_ds.display(this.fileSize, "fileSize");
		_ds.display(this.filePath, "filePath");
		_ds.display(this.apkDownUrls, "apkDownUrls");
		_ds.display(this.downloadCount, "downloadCount");
		_ds.display(this.createTime, "createTime");
		_ds.display(this.scoreInfo, "scoreInfo");
		_ds.display(this.ratioInfo, "ratioInfo");
		_ds.display(this.attrFlags, "attrFlags");
		_ds.display(this.permission, "permission");
		_ds.display(this.channel, "channel");
		_ds.display(this.apkFlag, "apkFlag");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Values only, in tag order; true asks for a separator after each value.
		_ds.displaySimple(this.appId, true);
		_ds.displaySimple(this.versionCode, true);
		_ds.displaySimple(this.appName, true);
		_ds.displaySimple(this.packageName, true);
		_ds.displaySimple(this.apkType, true);
		_ds.displaySimple(this.versionName, true);
		_ds.displaySimple(this.apkStatus, true);
		_ds.displaySimple(this.signature, true);
		_ds.displaySimple(this.fileSize, true);
		_ds.displaySimple(this.filePath, true);
		_ds.displaySimple(this.apkDownUrls, true);
		_ds.displaySimple(this.downloadCount, true);
		_ds.displaySimple(this.createTime, true);
		_ds.displaySimple(this.scoreInfo, true);
		_ds.displaySimple(this.ratioInfo, true);
		_ds.displaySimple(this.attrFlags, true);
		_ds.displaySimple(this.permission, true);
		_ds.displaySimple(this.channel, true);
		// false on the last field, so no separator trails the output.
		_ds.displaySimple(this.apkFlag, false);
	}
}
