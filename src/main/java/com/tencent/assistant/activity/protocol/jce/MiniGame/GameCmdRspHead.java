/*
 * Response header with cmdId at tag 0 and result at tag 1, both ints, written unconditionally and
 * read back with the current values as fallbacks. The display methods print both.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 小游戏响应头: result 0 为成功.
 */
public final class GameCmdRspHead extends JceStruct implements Cloneable {

	/**
	 * int here, while GameCmdReqHead declares its cmdId as short.
	 */
	public int cmdId = 0;
	/**
	 * 0 is also the initial value, so a fresh header decoded from a stream lacking tag 1 keeps 0
	 * and reads as success.
	 */
	public int result = 0;

	public GameCmdRspHead() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		GameCmdRspHead that = (GameCmdRspHead) o;
		return (JceUtil.equals(this.cmdId, that.cmdId))
				&& (JceUtil.equals(this.result, that.result));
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
		_os.write(this.cmdId, 0);
		_os.write(this.result, 1);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// required is false on both reads, so missing tags never raise an error here.
		this.cmdId = _is.read(this.cmdId, 0, false);
		this.result = _is.read(this.result, 1, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.cmdId, "cmdId");
		_ds.display(this.result, "result");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.cmdId, true);
		_ds.displaySimple(this.result, false);
	}
}
