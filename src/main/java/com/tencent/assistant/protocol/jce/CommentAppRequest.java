/*
 * Request that posts one comment on an app. It carries app and user identifiers, a score, the
 * user's name, the app version as name and code, and the comment text. writeTo lays these out as
 * JCE tags 0 to 7 in declaration order and readFrom decodes the same tags, so a new field must
 * take a new tag rather than renumber existing ones. display and displaySimple print the same
 * eight fields.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 发表评论的请求.
 */
public final class CommentAppRequest extends JceStruct implements Cloneable {

	public long appId = 0L;
	public long auid = 0L;
	/**
	 * No range is enforced on score in this class; whatever int is assigned is sent.
	 */
	public int score = 0;
	public long uin = 0L;
	public String userName = "";
	public String versionName = "";
	public long versionCode = 0L;
	public String content = "";

	public CommentAppRequest() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		CommentAppRequest that = (CommentAppRequest) o;
		// Two requests are equal only when all eight fields match under JceUtil.equals, Strings
		// included.
		return (JceUtil.equals(this.appId, that.appId))
				&& (JceUtil.equals(this.auid, that.auid))
				&& (JceUtil.equals(this.score, that.score))
				&& (JceUtil.equals(this.uin, that.uin))
				&& (JceUtil.equals(this.userName, that.userName))
				&& (JceUtil.equals(this.versionName, that.versionName))
				&& (JceUtil.equals(this.versionCode, that.versionCode))
				&& (JceUtil.equals(this.content, that.content));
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
			// All fields are primitives or Strings, so the shallow clone can be changed without
			// affecting the original.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.appId, 0);
		_os.write(this.auid, 1);
		_os.write(this.score, 2);
		_os.write(this.uin, 3);
		// String fields are written only when non-null, while numeric fields always go out; a null
		// userName, versionName or content therefore arrives as a missing tag.
		if (null != this.userName) {
			_os.write(this.userName, 4);
		}
		if (null != this.versionName) {
			_os.write(this.versionName, 5);
		}
		_os.write(this.versionCode, 6);
		if (null != this.content) {
			_os.write(this.content, 7);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Numeric reads are optional and fall back to the field's current value, giving 0 when
		// decoding into a fresh instance.
		this.appId = _is.read(this.appId, 0, false);
		this.auid = _is.read(this.auid, 1, false);
		this.score = _is.read(this.score, 2, false);
		this.uin = _is.read(this.uin, 3, false);
		// Strings are read with no default argument, unlike the numeric fields around them.
		this.userName = _is.readString(4, false);
		this.versionName = _is.readString(5, false);
		this.versionCode = _is.read(this.versionCode, 6, false);
		this.content = _is.readString(7, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.appId, "appId");
		_ds.display(this.auid, "auid");
		_ds.display(this.score, "score");
		_ds.display(this.uin, "uin");
		_ds.display(this.userName, "userName");
		_ds.display(this.versionName, "versionName");
		_ds.display(this.versionCode, "versionCode");
		_ds.display(this.content, "content");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.appId, true);
		_ds.displaySimple(this.auid, true);
		_ds.displaySimple(this.score, true);
		_ds.displaySimple(this.uin, true);
		_ds.displaySimple(this.userName, true);
		_ds.displaySimple(this.versionName, true);
		_ds.displaySimple(this.versionCode, true);
		_ds.displaySimple(this.content, false);
	}
}
