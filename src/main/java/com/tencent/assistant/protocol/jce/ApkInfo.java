/*
 * One installable version of an app as exchanged over JCE: 25 fields on tags 0 to 24, mixing
 * numbers, strings, nested structs and lists of structs. writeTo emits the tags in ascending order
 * and readFrom consumes them in that same order. A new field needs a fresh tag in both methods
 * plus matching lines in equals and the two display methods. The static cache_ members are shared
 * decoding templates, created on first use.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 应用的一个安装包版本.
 */
public final class ApkInfo extends JceStruct implements Cloneable {

	/**
	 * Decoding templates shared by every instance: readFrom creates each on its first use and
	 * passes it to the stream so the decoder knows which class to build for tags 7, 9, 10, 11, 12
	 * and 20.
	 */
	static PicInfo cache_icon;
	static ArrayList<SnapshotsPic> cache_snapshots;
	static ArrayList<Video> cache_videos;
	static ArrayList<String> cache_permissions;
	static ArrayList<ApkDownUrl> cache_tags;
	static SignatureInfo cache_signatureInfo;
	public long apkId = 0L;
	public int versionCode = 0;
	public int apkType = 0;
	public String versionName = "";
	public long fileSize = 0L;
	public String filePath = "";
	public String iconUrl = "";
	/**
	 * Nested PicInfo on tag 7, kept alongside the plain iconUrl string on tag 6.
	 */
	public PicInfo icon = null;
	public String screenshotUrl = "";
	public ArrayList<SnapshotsPic> snapshots = null;
	public ArrayList<Video> videos = null;
	/**
	 * List of strings on tag 11; not to be confused with the single byte permission on tag 16.
	 */
	public ArrayList<String> permissions = null;
	/**
	 * Holds ApkDownUrl structs, each a kind byte with its address list, encoded on tag 12.
	 */
	public ArrayList<ApkDownUrl> tags = null;
	public String developerName = "";
	public long updateTime = 0L;
	public long attrFlags = 0L;
	public byte permission = 0;
	public String channel = "";
	public int position = 0;
	public int apkFlag = 0;
	/**
	 * Nested SignatureInfo struct on tag 20, null until assigned or read.
	 */
	public SignatureInfo signatureInfo = null;
	public String editorIntro = "";
	public int language = 0;
	public String newFeature = "";
	public String description = "";

	public ApkInfo() {
	}

	/**
	 * Plain accessor over the public field; callers can also read or assign apkId directly.
	 */
	public long getApkId() {
		return apkId;
	}

	/**
	 * Compares all 25 fields through JceUtil.equals in declaration order, so nested structs and
	 * lists are compared with their own equals.
	 */
	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		ApkInfo that = (ApkInfo) o;
		return (JceUtil.equals(this.apkId, that.apkId))
				&& (JceUtil.equals(this.versionCode, that.versionCode))
				&& (JceUtil.equals(this.apkType, that.apkType))
				&& (JceUtil.equals(this.versionName, that.versionName))
				&& (JceUtil.equals(this.fileSize, that.fileSize))
				&& (JceUtil.equals(this.filePath, that.filePath))
				&& (JceUtil.equals(this.iconUrl, that.iconUrl))
				&& (JceUtil.equals(this.icon, that.icon))
				&& (JceUtil.equals(this.screenshotUrl, that.screenshotUrl))
				&& (JceUtil.equals(this.snapshots, that.snapshots))
				&& (JceUtil.equals(this.videos, that.videos))
				&& (JceUtil.equals(this.permissions, that.permissions))
				&& (JceUtil.equals(this.tags, that.tags))
				&& (JceUtil.equals(this.developerName, that.developerName))
				&& (JceUtil.equals(this.updateTime, that.updateTime))
				&& (JceUtil.equals(this.attrFlags, that.attrFlags))
				&& (JceUtil.equals(this.permission, that.permission))
				&& (JceUtil.equals(this.channel, that.channel))
				&& (JceUtil.equals(this.position, that.position))
				&& (JceUtil.equals(this.apkFlag, that.apkFlag))
				&& (JceUtil.equals(this.signatureInfo, that.signatureInfo))
				&& (JceUtil.equals(this.editorIntro, that.editorIntro))
				&& (JceUtil.equals(this.language, that.language))
				&& (JceUtil.equals(this.newFeature, that.newFeature))
				&& (JceUtil.equals(this.description, that.description));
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

	/**
	 * Object.clone makes a shallow copy, so the copy shares icon, signatureInfo and every list
	 * with the original.
	 */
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
		// Primitive fields are written unconditionally, so tags 0, 1, 2, 4, 14, 15, 16, 18, 19 and
		// 22 are always present in the output.
		_os.write(this.apkId, 0);
		_os.write(this.versionCode, 1);
		_os.write(this.apkType, 2);
		// Reference fields are written only when non-null; a null one leaves its tag out of the
		// stream instead of encoding an empty value.
		if (null != this.versionName) {
			_os.write(this.versionName, 3);
		}
		_os.write(this.fileSize, 4);
		if (null != this.filePath) {
			_os.write(this.filePath, 5);
		}
		if (null != this.iconUrl) {
			_os.write(this.iconUrl, 6);
		}
		if (null != this.icon) {
			_os.write(this.icon, 7);
		}
		if (null != this.screenshotUrl) {
			_os.write(this.screenshotUrl, 8);
		}
		if (null != this.snapshots) {
			_os.write(this.snapshots, 9);
		}
		if (null != this.videos) {
			_os.write(this.videos, 10);
		}
		if (null != this.permissions) {
			_os.write(this.permissions, 11);
		}
		if (null != this.tags) {
			_os.write(this.tags, 12);
		}
		if (null != this.developerName) {
			_os.write(this.developerName, 13);
		}
		_os.write(this.updateTime, 14);
		_os.write(this.attrFlags, 15);
		_os.write(this.permission, 16);
		if (null != this.channel) {
			_os.write(this.channel, 17);
		}
		_os.write(this.position, 18);
		_os.write(this.apkFlag, 19);
		if (null != this.signatureInfo) {
			_os.write(this.signatureInfo, 20);
		}
		if (null != this.editorIntro) {
			_os.write(this.editorIntro, 21);
		}
		_os.write(this.language, 22);
		if (null != this.newFeature) {
			_os.write(this.newFeature, 23);
		}
		if (null != this.description) {
			_os.write(this.description, 24);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Each non-required primitive read passes the current value as fallback, so a tag missing
		// from the input keeps the field's present value, such as 0 on a freshly built instance.
		this.apkId = _is.read(this.apkId, 0, false);
		this.versionCode = _is.read(this.versionCode, 1, false);
		this.apkType = _is.read(this.apkType, 2, false);
		this.versionName = _is.readString(3, false);
		this.fileSize = _is.read(this.fileSize, 4, false);
		this.filePath = _is.readString(5, false);
		this.iconUrl = _is.readString(6, false);
		// Only the class of this template matters to the decoder of tag 7, not its field values.
		if (cache_icon == null) {
			cache_icon = new PicInfo();
		}
		this.icon = ((PicInfo) _is.read(cache_icon, 7, false));
		this.screenshotUrl = _is.readString(8, false);
		// Each list template holds one dummy element whose class names the element type for the
		// decoder; the same pattern repeats for videos, permissions and tags.
		if (cache_snapshots == null) {
			cache_snapshots = new ArrayList<SnapshotsPic>();
			SnapshotsPic _item = new SnapshotsPic();
			cache_snapshots.add(_item);
		}
		// The cast is unchecked; the element class comes from the template, not from the declared
		// generic type.
		this.snapshots = ((ArrayList<SnapshotsPic>) _is.read(cache_snapshots, 9, false));
		if (cache_videos == null) {
			cache_videos = new ArrayList<Video>();
			Video _item = new Video();
			cache_videos.add(_item);
		}
		this.videos = ((ArrayList<Video>) _is.read(cache_videos, 10, false));
		if (cache_permissions == null) {
			cache_permissions = new ArrayList<String>();
			String _item = "";
			cache_permissions.add(_item);
		}
		this.permissions = ((ArrayList<String>) _is.read(cache_permissions, 11, false));
		if (cache_tags == null) {
			cache_tags = new ArrayList<ApkDownUrl>();
			ApkDownUrl _item = new ApkDownUrl();
			cache_tags.add(_item);
		}
		this.tags = ((ArrayList<ApkDownUrl>) _is.read(cache_tags, 12, false));
		this.developerName = _is.readString(13, false);
		this.updateTime = _is.read(this.updateTime, 14, false);
		this.attrFlags = _is.read(this.attrFlags, 15, false);
		this.permission = _is.read(this.permission, 16, false);
		this.channel = _is.readString(17, false);
		this.position = _is.read(this.position, 18, false);
		this.apkFlag = _is.read(this.apkFlag, 19, false);
		// Created on first decode like the other templates and then reused for tag 20 in every
		// later readFrom call.
		if (cache_signatureInfo == null) {
			cache_signatureInfo = new SignatureInfo();
		}
		this.signatureInfo = ((SignatureInfo) _is.read(cache_signatureInfo, 20, false));
		this.editorIntro = _is.readString(21, false);
		this.language = _is.read(this.language, 22, false);
		this.newFeature = _is.readString(23, false);
		// Tag 24 is the highest one this struct knows; any higher tags a peer sends are not
		// assigned to any field here.
		this.description = _is.readString(24, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		// Labels each field by name for debug text, in the same order as the tags.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.apkId, "apkId");
		_ds.display(this.versionCode, "versionCode");
		_ds.display(this.apkType, "apkType");
		_ds.display(this.versionName, "versionName");
		_ds.display(this.fileSize, "fileSize");
		_ds.display(this.filePath, "filePath");
		_ds.display(this.iconUrl, "iconUrl");
		_ds.display(this.icon, "icon");
		_ds.display(this.screenshotUrl, "screenshotUrl");
		_ds.display(this.snapshots, "snapshots");
		_ds.display(this.videos, "videos");
		_ds.display(this.permissions, "permissions");
		_ds.display(this.tags, "tags");
		_ds.display(this.developerName, "developerName");
		_ds.display(this.updateTime, "updateTime");
		_ds.display(this.attrFlags, "attrFlags");
		_ds.display(this.permission, "permission");
		_ds.display(this.channel, "channel");
		_ds.display(this.position, "position");
		_ds.display(this.apkFlag, "apkFlag");
		_ds.display(this.signatureInfo, "signatureInfo");
		_ds.display(this.editorIntro, "editorIntro");
		_ds.display(this.language, "language");
		_ds.display(this.newFeature, "newFeature");
		_ds.display(this.description, "description");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.apkId, true);
		_ds.displaySimple(this.versionCode, true);
		_ds.displaySimple(this.apkType, true);
		_ds.displaySimple(this.versionName, true);
		_ds.displaySimple(this.fileSize, true);
		_ds.displaySimple(this.filePath, true);
		_ds.displaySimple(this.iconUrl, true);
		_ds.displaySimple(this.icon, true);
		_ds.displaySimple(this.screenshotUrl, true);
		_ds.displaySimple(this.snapshots, true);
		_ds.displaySimple(this.videos, true);
		_ds.displaySimple(this.permissions, true);
		_ds.displaySimple(this.tags, true);
		_ds.displaySimple(this.developerName, true);
		_ds.displaySimple(this.updateTime, true);
		_ds.displaySimple(this.attrFlags, true);
		_ds.displaySimple(this.permission, true);
		_ds.displaySimple(this.channel, true);
		_ds.displaySimple(this.position, true);
		_ds.displaySimple(this.apkFlag, true);
		_ds.displaySimple(this.signatureInfo, true);
		_ds.displaySimple(this.editorIntro, true);
		_ds.displaySimple(this.language, true);
		_ds.displaySimple(this.newFeature, true);
		// Only the final field passes false, so no separator follows the last value.
		_ds.displaySimple(this.description, false);
	}
}
