/*
 * A feedback submission that pairs the required text content, under tag 0, with an optional
 * Terminal struct under tag 1. writeTo writes content unconditionally and writes terminal only
 * when it is non-null. readFrom requires tag 0 and decodes tag 1 against a static Terminal
 * template built on first use. equals compares both fields through JceUtil.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/*
 * 提交反馈的请求
 */
public final class PostFeedbackRequest extends JceStruct implements Cloneable {

	/**
	 * Read templates, built on the first readFrom and shared by all instances.
	 */
	static Terminal cache_terminal;
	/**
	 * Required on decode: readFrom passes true, so input without tag 0 makes the JCE reader throw.
	 */
	public String content = "";
	/**
	 * Null unless it is set or read; writeTo omits tag 1 while it is null.
	 */
	public Terminal terminal = null;

	public PostFeedbackRequest() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		// The cast assumes a PostFeedbackRequest; content and terminal must both match for the
		// result to be true.
		PostFeedbackRequest that = (PostFeedbackRequest) o;
		return (JceUtil.equals(this.content, that.content))
				&& (JceUtil.equals(this.terminal, that.terminal));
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
		// Written without a null check because the reader treats tag 0 as mandatory.
		_os.write(this.content, 0);
		if (null != this.terminal) {
			_os.write(this.terminal, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.content = _is.readString(0, true);
		// A single Terminal instance shared by all instances; it only tells the decoder which
		// struct type to read for tag 1.
		if (cache_terminal == null) {
			cache_terminal = new Terminal();
		}
		// Tag 1 is optional, so input without a terminal is still accepted.
		this.terminal = ((Terminal) _is.read(cache_terminal, 1, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.content, "content");
		_ds.display(this.terminal, "terminal");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.content, true);
		_ds.displaySimple(this.terminal, false);
	}
}
