/*
 * Holds one crash statistics record as a nine-field JCE struct, using tags 0 to 8 in declaration
 * order. writeTo writes primitives unconditionally and skips the byte array content and the four
 * strings when they are null. readFrom reads every tag as optional and decodes tag 1 through a
 * shared one-byte template array that marks it as a byte array. display and displaySimple print
 * the same nine fields.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/*
 * 崩溃统计
 */
public final class StatCrash extends JceStruct implements Cloneable {

	/**
	 * Read templates, built on the first readFrom and shared by all instances.
	 */
	static byte[] cache_content;
	public int architecture = 0;
	/**
	 * content starts as null, so writeTo leaves out tag 1 until an array is assigned; the four
	 * strings start empty and are written unless set to null.
	 */
	public byte[] content = null;
	public long time = 0L;
	public long reserved = 0L;
	public String qua = "";
	public String version = "";
	public String extraInfo = "";
	public String buildId = "";
	public byte ignored = 0;

	public StatCrash() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		StatCrash that = (StatCrash) o;
		return (JceUtil.equals(this.architecture, that.architecture))
				&& (JceUtil.equals(this.content, that.content))
				&& (JceUtil.equals(this.time, that.time))
				&& (JceUtil.equals(this.reserved, that.reserved))
				&& (JceUtil.equals(this.qua, that.qua))
				&& (JceUtil.equals(this.version, that.version))
				&& (JceUtil.equals(this.extraInfo, that.extraInfo))
				&& (JceUtil.equals(this.buildId, that.buildId))
				&& (JceUtil.equals(this.ignored, that.ignored));
	}

	/**
	 * Always returns 0; the throw and catch only print a stack trace, one per call.
	 */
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

	/**
	 * Example: with content null and qua left as "", tags 0, 2, 3, 4, 5, 6, 7 and 8 are written
	 * and tag 1 is not, since an empty string is still non-null.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.architecture, 0);
		if (null != this.content) {
			_os.write(this.content, 1);
		}
		_os.write(this.time, 2);
		_os.write(this.reserved, 3);
		if (null != this.qua) {
			_os.write(this.qua, 4);
		}
		if (null != this.version) {
			_os.write(this.version, 5);
		}
		if (null != this.extraInfo) {
			_os.write(this.extraInfo, 6);
		}
		if (null != this.buildId) {
			_os.write(this.buildId, 7);
		}
		_os.write(this.ignored, 8);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.architecture = _is.read(this.architecture, 0, false);
		// The template only tells the reader to decode tag 1 as a byte array; its zero byte is a
		// type sample, not data.
		if (cache_content == null) {
			cache_content = new byte[1];
			byte _e0 = 0;
			cache_content[0] = _e0;
		}
		this.content = ((byte[]) _is.read(cache_content, 1, false));
		this.time = _is.read(this.time, 2, false);
		this.reserved = _is.read(this.reserved, 3, false);
		// Strings get no fallback, so each string field takes whatever readString returns for its
		// tag.
		this.qua = _is.readString(4, false);
		this.version = _is.readString(5, false);
		this.extraInfo = _is.readString(6, false);
		this.buildId = _is.readString(7, false);
		this.ignored = _is.read(this.ignored, 8, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.architecture, "architecture");
		_ds.display(this.content, "content");
		_ds.display(this.time, "time");
		_ds.display(this.reserved, "reserved");
		_ds.display(this.qua, "qua");
		_ds.display(this.version, "version");
		_ds.display(this.extraInfo, "extraInfo");
		_ds.display(this.buildId, "buildId");
		_ds.display(this.ignored, "ignored");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.architecture, true);
		_ds.displaySimple(this.content, true);
		_ds.displaySimple(this.time, true);
		_ds.displaySimple(this.reserved, true);
		_ds.displaySimple(this.qua, true);
		_ds.displaySimple(this.version, true);
		_ds.displaySimple(this.extraInfo, true);
		_ds.displaySimple(this.buildId, true);
		_ds.displaySimple(this.ignored, false);
	}
}
