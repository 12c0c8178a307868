/*
 * Request header for the mini-game commands, encoded in Jce tagged form as version at tag 0,
 * sessionId at tag 1, requestId at tag 2 and cmdId at tag 3. writeTo and readFrom visit the tags
 * in the same order, and the display methods print all four fields for logs. sessionId is the only
 * field that writeTo can skip, when it is null.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 小游戏请求头.
 */
public final class GameCmdReqHead extends JceStruct implements Cloneable {

	public int version = 0;
	/**
	 * Starts as "", so it is written at tag 1 unless a caller sets it to null.
	 */
	public String sessionId = "";
	public int requestId = 0;
	/**
	 * Declared short, unlike the int cmdId in GameCmdRspHead, so command values must fit in 16
	 * bits.
	 */
	public short cmdId = 0;

	public GameCmdReqHead() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		GameCmdReqHead that = (GameCmdReqHead) o;
		return (JceUtil.equals(this.version, that.version))
				&& (JceUtil.equals(this.sessionId, that.sessionId))
				&& (JceUtil.equals(this.requestId, that.requestId))
				&& (JceUtil.equals(this.cmdId, that.cmdId));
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
		_os.write(this.version, 0);
		if (null != this.sessionId) {
			_os.write(this.sessionId, 1);
		}
		_os.write(this.requestId, 2);
		_os.write(this.cmdId, 3);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.version = _is.read(this.version, 0, false);
		// readString takes no fallback, so when tag 1 is missing the field gets whatever
		// readString returns instead of keeping "".
		this.sessionId = _is.readString(1, false);
		this.requestId = _is.read(this.requestId, 2, false);
		// Passing the short field as the fallback selects the short overload of read, so cmdId
		// keeps its type on decode.
		this.cmdId = _is.read(this.cmdId, 3, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.version, "version");
		_ds.display(this.sessionId, "sessionId");
		_ds.display(this.requestId, "requestId");
		_ds.display(this.cmdId, "cmdId");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.version, true);
		_ds.displaySimple(this.sessionId, true);
		_ds.displaySimple(this.requestId, true);
		_ds.displaySimple(this.cmdId, false);
	}
}
