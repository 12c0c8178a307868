/*
 * Carries the reply to a mini-game command as a JCE struct, with a GameCmdRspHead at tag 0 and the
 * inner reply payload as raw bytes at tag 1. readFrom decodes in the same tag order that writeTo
 * writes, and uses the static cache fields only as type prototypes.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 小游戏命令响应: 响应头加内层命令的 JCE 数据.
 */
public final class GetMiniGameCmdResponse extends JceStruct implements Cloneable {

	static GameCmdRspHead cache_head;
	/**
	 * One-byte array that only marks tag 1 as a byte array for the stream; it is created lazily,
	 * like cache_head.
	 */
	static byte[] cache_body;
	public GameCmdRspHead head = null;
	public byte[] body = null;

	public GetMiniGameCmdResponse() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		GetMiniGameCmdResponse that = (GetMiniGameCmdResponse) o;
		return (JceUtil.equals(this.head, that.head))
				&& (JceUtil.equals(this.body, that.body));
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
		_os.write(this.head, 0);
		// A null body is left off the wire, and on reading tag 1 is optional (false), so both
		// directions accept its absence.
		if (null != this.body) {
			_os.write(this.body, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		if (cache_head == null) {
			cache_head = new GameCmdRspHead();
		}
		// Head is the one required field.
		this.head = ((GameCmdRspHead) _is.read(cache_head, 0, true));
		if (cache_body == null) {
			cache_body = new byte[1];
			byte _e0 = 0;
			cache_body[0] = _e0;
		}
		this.body = ((byte[]) _is.read(cache_body, 1, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.head, "head");
		_ds.display(this.body, "body");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.head, true);
		_ds.displaySimple(this.body, false);
	}
}
