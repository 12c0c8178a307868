/*
 * Collects 26 fields of long, int, byte and String type into one JCE struct, with tags 0 to 25 in
 * declaration order from appId through rank. writeTo writes every primitive each time and each
 * string only when it is non-null. readFrom reads the same tags in the same order, all as
 * optional. SyncVerifyRstRequest nests one of these structs at its tag 0.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/*
 * 验证信息
 */
public final class VerifyInfo extends JceStruct implements Cloneable {

	/**
	 * Tag numbers equal each field's position in this list, starting at 0. A new field must take
	 * tag 26 and be added at the end of writeTo, readFrom, equals and both display methods.
	 */
	public long appId = 0L;
	/**
	 * versionCode is a long here, whereas wxVersionCode, qqVersionCode and platformVersionCode are
	 * ints; changing a field's type changes how it is encoded.
	 */
	public long versionCode = 0L;
	/**
	 * All eleven string fields start empty rather than null, so a fresh instance writes every tag
	 * from 0 to 25.
	 */
	public String packageName = "";
	public int apkType = 0;
	/**
	 * platform, verifyType, authType, sourceFlag, accountType, errorCode and rank are bytes, so
	 * each holds only -128 to 127.
	 */
	public byte platform = 0;
	public byte verifyType = 0;
	public byte authType = 0;
	public String code = "";
	public String extraInfo = "";
	public String wxAppId = "";
	public int wxVersionCode = 0;
	public byte sourceFlag = 0;
	public int clientFlag = 0;
	public String account = "";
	public String extra = "";
	public String openAppId = "";
	public byte accountType = 0;
	public int qqVersionCode = 0;
	public int clientType = 0;
	public String reserved = "";
	public String openId = "";
	public String vid = "";
	public String authAppId = "";
	public byte errorCode = 0;
	public int platformVersionCode = 0;
	public byte rank = 0;

	public VerifyInfo() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		VerifyInfo that = (VerifyInfo) o;
		// The comparison runs in tag order and short-circuits, so a differing appId ends the check
		// at once.
		return (JceUtil.equals(this.appId, that.appId))
				&& (JceUtil.equals(this.versionCode, that.versionCode))
				&& (JceUtil.equals(this.packageName, that.packageName))
				&& (JceUtil.equals(this.apkType, that.apkType))
				&& (JceUtil.equals(this.platform, that.platform))
				&& (JceUtil.equals(this.verifyType, that.verifyType))
				&& (JceUtil.equals(this.authType, that.authType))
				&& (JceUtil.equals(this.code, that.code))
				&& (JceUtil.equals(this.extraInfo, that.extraInfo))
				&& (JceUtil.equals(this.wxAppId, that.wxAppId))
				&& (JceUtil.equals(this.wxVersionCode, that.wxVersionCode))
				&& (JceUtil.equals(this.sourceFlag, that.sourceFlag))
				&& (JceUtil.equals(this.clientFlag, that.clientFlag))
				&& (JceUtil.equals(this.account, that.account))
				&& (JceUtil.equals(this.extra, that.extra))
				&& (JceUtil.equals(this.openAppId, that.openAppId))
				&& (JceUtil.equals(this.accountType, that.accountType))
				&& (JceUtil.equals(this.qqVersionCode, that.qqVersionCode))
				&& (JceUtil.equals(this.clientType, that.clientType))
				&& (JceUtil.equals(this.reserved, that.reserved))
				&& (JceUtil.equals(this.openId, that.openId))
				&& (JceUtil.equals(this.vid, that.vid))
				&& (JceUtil.equals(this.authAppId, that.authAppId))
				&& (JceUtil.equals(this.errorCode, that.errorCode))
				&& (JceUtil.equals(this.platformVersionCode, that.platformVersionCode))
				&& (JceUtil.equals(this.rank, that.rank));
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
		// Object.clone copies field values only; since every field is a primitive or a String, the
		// copy shares no mutable arrays or lists with the original.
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
		// Primitive fields are written unconditionally, even at 0, so the receiver always sees
		// tags 0, 1 and 3 to 6, for example.
		_os.write(this.appId, 0);
		_os.write(this.versionCode, 1);
		// Null strings are skipped. If code and extra are null, for example, tags 7 and 14 are
		// missing and every other tag still appears.
		if (null != this.packageName) {
			_os.write(this.packageName, 2);
		}
		_os.write(this.apkType, 3);
		_os.write(this.platform, 4);
		_os.write(this.verifyType, 5);
		_os.write(this.authType, 6);
		if (null != this.code) {
			_os.write(this.code, 7);
		}
		if (null != this.extraInfo) {
			_os.write(this.extraInfo, 8);
		}
		if (null != this.wxAppId) {
			_os.write(this.wxAppId, 9);
		}
		_os.write(this.wxVersionCode, 10);
		_os.write(this.sourceFlag, 11);
		_os.write(this.clientFlag, 12);
		if (null != this.account) {
			_os.write(this.account, 13);
		}
		if (null != this.extra) {
			_os.write(this.extra, 14);
		}
		if (null != this.openAppId) {
			_os.write(this.openAppId, 15);
		}
		_os.write(this.accountType, 16);
		_os.write(this.qqVersionCode, 17);
		_os.write(this.clientType, 18);
		if (null != this.reserved) {
			_os.write(this.reserved, 19);
		}
		if (null != this.openId) {
			_os.write(this.openId, 20);
		}
		if (null != this.vid) {
			_os.write(this.vid, 21);
		}
		if (null != this.authAppId) {
			_os.write(this.authAppId, 22);
		}
		// The last three tags, 23 to 25, are primitives and so always end the encoding.
		_os.write(this.errorCode, 23);
		_os.write(this.platformVersionCode, 24);
		_os.write(this.rank, 25);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Every primitive read passes the field's current value as fallback. A stream that stops
		// after tag 22 therefore leaves errorCode, platformVersionCode and rank as they were.
		this.appId = _is.read(this.appId, 0, false);
		this.versionCode = _is.read(this.versionCode, 1, false);
		// String reads take no fallback value, so each string field is overwritten by the reader's
		// result for its tag.
		this.packageName = _is.readString(2, false);
		this.apkType = _is.read(this.apkType, 3, false);
		this.platform = _is.read(this.platform, 4, false);
		this.verifyType = _is.read(this.verifyType, 5, false);
		this.authType = _is.read(this.authType, 6, false);
		this.code = _is.readString(7, false);
		this.extraInfo = _is.readString(8, false);
		this.wxAppId = _is.readString(9, false);
		this.wxVersionCode = _is.read(this.wxVersionCode, 10, false);
		this.sourceFlag = _is.read(this.sourceFlag, 11, false);
		this.clientFlag = _is.read(this.clientFlag, 12, false);
		this.account = _is.readString(13, false);
		this.extra = _is.readString(14, false);
		this.openAppId = _is.readString(15, false);
		this.accountType = _is.read(this.accountType, 16, false);
		this.qqVersionCode = _is.read(this.qqVersionCode, 17, false);
		this.clientType = _is.read(this.clientType, 18, false);
		this.reserved = _is.readString(19, false);
		this.openId = _is.readString(20, false);
		this.vid = _is.readString(21, false);
		this.authAppId = _is.readString(22, false);
		this.errorCode = _is.read(this.errorCode, 23, false);
		this.platformVersionCode = _is.read(this.platformVersionCode, 24, false);
		this.rank = _is.read(this.rank, 25, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Prints each field with its name in tag order; keep this in step with writeTo when fields
		// are added.
		_ds.display(this.appId, "appId");
		_ds.display(this.versionCode, "versionCode");
		_ds.display(this.packageName, "packageName");
		_ds.display(this.apkType, "apkType");
		_ds.display(this.platform, "platform");
		_ds.display(this.verifyType, "verifyType");
		_ds.display(this.authType, "authType");
		_ds.display(this.code, "code");
		_ds.display(this.extraInfo, "extraInfo");
		_ds.display(this.wxAppId, "wxAppId");
		_ds.display(this.wxVersionCode, "wxVersionCode");
		_ds.display(this.sourceFlag, "sourceFlag");
		_ds.display(this.clientFlag, "clientFlag");
		_ds.display(this.account, "account");
		_ds.display(this.extra, "extra");
		_ds.display(this.openAppId, "openAppId");
		_ds.display(this.accountType, "accountType");
		_ds.display(this.qqVersionCode, "qqVersionCode");
		_ds.display(this.clientType, "clientType");
		_ds.display(this.reserved, "reserved");
		_ds.display(this.openId, "openId");
		_ds.display(this.vid, "vid");
		_ds.display(this.authAppId, "authAppId");
		_ds.display(this.errorCode, "errorCode");
		_ds.display(this.platformVersionCode, "platformVersionCode");
		_ds.display(this.rank, "rank");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.appId, true);
		_ds.displaySimple(this.versionCode, true);
		_ds.displaySimple(this.packageName, true);
		_ds.displaySimple(this.apkType, true);
		_ds.displaySimple(this.platform, true);
		_ds.displaySimple(this.verifyType, true);
		_ds.displaySimple(this.authType, true);
		_ds.displaySimple(this.code, true);
		_ds.displaySimple(this.extraInfo, true);
		_ds.displaySimple(this.wxAppId, true);
		_ds.displaySimple(this.wxVersionCode, true);
		_ds.displaySimple(this.sourceFlag, true);
		_ds.displaySimple(this.clientFlag, true);
		_ds.displaySimple(this.account, true);
		_ds.displaySimple(this.extra, true);
		_ds.displaySimple(this.openAppId, true);
		_ds.displaySimple(this.accountType, true);
		_ds.displaySimple(this.qqVersionCode, true);
		_ds.displaySimple(this.clientType, true);
		_ds.displaySimple(this.reserved, true);
		_ds.displaySimple(this.openId, true);
		_ds.displaySimple(this.vid, true);
		_ds.displaySimple(this.authAppId, true);
		_ds.displaySimple(this.errorCode, true);
		_ds.displaySimple(this.platformVersionCode, true);
		// rank, the last field, is the only one that passes false for the separator flag.
		_ds.displaySimple(this.rank, false);
	}
}
