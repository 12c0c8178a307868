/*
 * JCE message describing a user: a type byte followed by seven strings for session, device model,
 * watchword, extra text, nick name, device name and name. writeTo emits them at tags 0 to 7 in
 * field order and skips any null string. readFrom reads the same tags with none required. equals
 * compares all eight fields, display prints each under its name, and displaySimple prints them on
 * one line.
 */
package com.tencent.assistant.wifihotspot.wifisocket.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 用户信息: type 0 加入请求, 1 邀请回复, 2 通过, 3 拒绝, 4 添加用户, 5 移除用户.
 */
public final class UserInfo extends JceStruct implements Cloneable {

	public byte type = 0;
	public String sessionId = "";
	public String deviceModel = "";
	public String watchword = "";
	public String extra = "";
	public String nickName = "";
	public String deviceName = "";
	public String name = "";

	public UserInfo() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		UserInfo that = (UserInfo) o;
		return (JceUtil.equals(this.type, that.type))
				&& (JceUtil.equals(this.sessionId, that.sessionId))
				&& (JceUtil.equals(this.deviceModel, that.deviceModel))
				&& (JceUtil.equals(this.watchword, that.watchword))
				&& (JceUtil.equals(this.extra, that.extra))
				&& (JceUtil.equals(this.nickName, that.nickName))
				&& (JceUtil.equals(this.deviceName, that.deviceName))
				&& (JceUtil.equals(this.name, that.name));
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
		// Tags follow the field order. A new field needs the next free tag, 8, added to writeTo,
		// readFrom, both display methods and equals alike.
		_os.write(this.type, 0);
		if (null != this.sessionId) {
			_os.write(this.sessionId, 1);
		}
		if (null != this.deviceModel) {
			_os.write(this.deviceModel, 2);
		}
		if (null != this.watchword) {
			_os.write(this.watchword, 3);
		}
		if (null != this.extra) {
			_os.write(this.extra, 4);
		}
		if (null != this.nickName) {
			_os.write(this.nickName, 5);
		}
		if (null != this.deviceName) {
			_os.write(this.deviceName, 6);
		}
		if (null != this.name) {
			_os.write(this.name, 7);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Each tag must match the one writeTo used. Because no read is required, a message that
		// carries fewer fields still decodes, and the fields it lacks are left to the stream's
		// defaults.
		this.type = _is.read(this.type, 0, false);
		this.sessionId = _is.readString(1, false);
		this.deviceModel = _is.readString(2, false);
		this.watchword = _is.readString(3, false);
		this.extra = _is.readString(4, false);
		this.nickName = _is.readString(5, false);
		this.deviceName = _is.readString(6, false);
		this.name = _is.readString(7, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.type, "type");
		_ds.display(this.sessionId, "sessionId");
		_ds.display(this.deviceModel, "deviceModel");
		_ds.display(this.watchword, "watchword");
		_ds.display(this.extra, "extra");
		_ds.display(this.nickName, "nickName");
		_ds.display(this.deviceName, "deviceName");
		_ds.display(this.name, "name");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Every field but the last passes true so that a separator follows it.
		_ds.displaySimple(this.type, true);
		_ds.displaySimple(this.sessionId, true);
		_ds.displaySimple(this.deviceModel, true);
		_ds.displaySimple(this.watchword, true);
		_ds.displaySimple(this.extra, true);
		_ds.displaySimple(this.nickName, true);
		_ds.displaySimple(this.deviceName, true);
		// Only the final field passes false, which closes the one-line form.
		_ds.displaySimple(this.name, false);
	}
}
