/*
 * The reply to an app report, made of a single int result under tag 0 and converted to and from
 * the JCE tagged format. writeTo always writes the value, and readFrom treats the tag as optional,
 * keeping the current value when it is missing. equals compares result through JceUtil.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/*
 * 举报应用的响应
 */
public final class ReportAppResponse extends JceStruct implements Cloneable {

	/**
	 * Defaults to 0, and a reply missing tag 0 leaves whatever value the field held before.
	 */
	public int result = 0;

	public ReportAppResponse() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		// The cast assumes a ReportAppResponse; two instances are equal when their result values
		// match.
		ReportAppResponse that = (ReportAppResponse) o;
		return (JceUtil.equals(this.result, that.result));
	}

	@Override
	public int hashCode() {
		// Prints a stack trace from a self-thrown exception and returns 0 for every instance.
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
		_os.write(this.result, 0);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Optional read: the current value is passed in and returned unchanged if tag 0 is absent.
		this.result = _is.read(this.result, 0, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.result, "result");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.result, false);
	}
}
