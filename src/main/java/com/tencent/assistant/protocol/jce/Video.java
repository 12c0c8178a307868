/*
 * Holds a video's url and coverUrl and carries them as JCE tags 0 and 1. writeTo emits each
 * non-null string under its tag, readFrom reads both back as optional tags, and display and
 * displaySimple print them for logs. equals compares both strings through JceUtil.equals.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/*
 * 视频
 */
public final class Video extends JceStruct implements Cloneable {

	public String url = "";
	public String coverUrl = "";

	public Video() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		Video that = (Video) o;
		return (JceUtil.equals(this.url, that.url))
				&& (JceUtil.equals(this.coverUrl, that.coverUrl));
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
	 * Object.clone copies the two string references; the catch branch is not reached because the
	 * class implements Cloneable.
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
		// A null string is left out of the output, so a reader sees that tag as absent.
		if (null != this.url) {
			_os.write(this.url, 0);
		}
		if (null != this.coverUrl) {
			_os.write(this.coverUrl, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.url = _is.readString(0, false);
		this.coverUrl = _is.readString(1, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.url, "url");
		_ds.display(this.coverUrl, "coverUrl");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.url, true);
		_ds.displaySimple(this.coverUrl, false);
	}
}
