/*
 * Holds one comment record: id, author nickname, text, score, creation time, app version code and
 * name, device brand and model, and a source type code. It is the struct nested inside
 * CommentAppResponse. writeTo and readFrom map its ten fields to JCE tags 0 through 9 in
 * declaration order. The accessors are thin wrappers over the public fields, and several carry
 * names that differ from the field they touch.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 一条评论, 时间以秒计.
 */
public final class CommentDetail extends JceStruct implements Cloneable {

	public long commentId = 0L;
	public String nickName = "";
	public String content = "";
	public int score = 0;
	public long createdTime = 0L;
	public long versionCode = 0L;
	public String versionName = "";
	public String deviceBrand = "";
	public String deviceModel = "";
	public int sourceType = 0;

	public CommentDetail() {
	}

	public String getNickName() {
		return nickName;
	}

	/**
	 * Writes nickName; the setter spells it with a lower-case n while the getter uses getNickName.
	 */
	public void setNickname(String nickName) {
		this.nickName = nickName;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getScore() {
		return score;
	}

	public void setScore(int score) {
		this.score = score;
	}

	public long getCreatedTime() {
		return createdTime;
	}

	/**
	 * Sets createdTime, the same field getCreatedTime returns.
	 */
	public void setTime(long createdTime) {
		this.createdTime = createdTime;
	}

	public void setVersionCode(long versionCode) {
		this.versionCode = versionCode;
	}

	/**
	 * Returns deviceModel, the field setDevice writes; deviceBrand and versionName are reached
	 * only through the public fields.
	 */
	public String getMobileVersion() {
		return deviceModel;
	}

	/**
	 * Sets deviceModel only; deviceBrand is left untouched.
	 */
	public void setDevice(String deviceModel) {
		this.deviceModel = deviceModel;
	}

	public void setSourceType(int sourceType) {
		this.sourceType = sourceType;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		CommentDetail that = (CommentDetail) o;
		// Equal only when all ten fields match; commentId alone does not decide equality.
		return (JceUtil.equals(this.commentId, that.commentId))
				&& (JceUtil.equals(this.nickName, that.nickName))
				&& (JceUtil.equals(this.content, that.content))
				&& (JceUtil.equals(this.score, that.score))
				&& (JceUtil.equals(this.createdTime, that.createdTime))
				&& (JceUtil.equals(this.versionCode, that.versionCode))
				&& (JceUtil.equals(this.versionName, that.versionName))
				&& (JceUtil.equals(this.deviceBrand, that.deviceBrand))
				&& (JceUtil.equals(this.deviceModel, that.deviceModel))
				&& (JceUtil.equals(this.sourceType, that.sourceType));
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
			// Every field is a primitive or a String, so the shallow clone is independent of the
			// original.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.commentId, 0);
		// nickName, content, versionName, deviceBrand and deviceModel are written only when
		// non-null; the five numeric fields always go out, even when 0.
		if (null != this.nickName) {
			_os.write(this.nickName, 1);
		}
		if (null != this.content) {
			_os.write(this.content, 2);
		}
		_os.write(this.score, 3);
		// createdTime is written as a raw long under tag 4 with no unit conversion in this class.
		_os.write(this.createdTime, 4);
		_os.write(this.versionCode, 5);
		if (null != this.versionName) {
			_os.write(this.versionName, 6);
		}
		if (null != this.deviceBrand) {
			_os.write(this.deviceBrand, 7);
		}
		if (null != this.deviceModel) {
			_os.write(this.deviceModel, 8);
		}
		_os.write(this.sourceType, 9);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Reads are optional: numeric tags fall back to the field's current value, while string
		// tags are read with no default supplied.
		this.commentId = _is.read(this.commentId, 0, false);
		this.nickName = _is.readString(1, false);
		this.content = _is.readString(2, false);
		this.score = _is.read(this.score, 3, false);
		this.createdTime = _is.read(this.createdTime, 4, false);
		this.versionCode = _is.read(this.versionCode, 5, false);
		this.versionName = _is.readString(6, false);
		this.deviceBrand = _is.readString(7, false);
		this.deviceModel = _is.readString(8, false);
		// sourceType is the last tag, 9; a new field would need tag 10 to keep older encodings
		// readable.
		this.sourceType = _is.read(this.sourceType, 9, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.commentId, "commentId");
		_ds.display(this.nickName, "nickName");
		_ds.display(this.content, "content");
		_ds.display(this.score, "score");
		_ds.display(this.createdTime, "createdTime");
		_ds.display(this.versionCode, "versionCode");
		_ds.display(this.versionName, "versionName");
		_ds.display(this.deviceBrand, "deviceBrand");
		_ds.display(this.deviceModel, "deviceModel");
		_ds.display(this.sourceType, "sourceType");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.commentId, true);
		_ds.displaySimple(this.nickName, true);
		_ds.displaySimple(this.content, true);
		_ds.displaySimple(this.score, true);
		_ds.displaySimple(this.createdTime, true);
		_ds.displaySimple(this.versionCode, true);
		_ds.displaySimple(this.versionName, true);
		_ds.displaySimple(this.deviceBrand, true);
		_ds.displaySimple(this.deviceModel, true);
		// Only the last field passes false, so the simple output has no trailing separator.
		_ds.displaySimple(this.sourceType, false);
	}
}
