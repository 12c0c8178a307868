/*
 * Packs a recommended-list paging request into Jce tagged form, with pageIndex at tag 0 and
 * pageSize at tag 1. writeTo and readFrom walk the tags in the same order, and display and
 * displaySimple print the two ints for logs.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 推荐游戏请求 (命令 508).
 */
public final class GameCmdRecommandListReq extends JceStruct implements Cloneable {

	public int pageIndex = 0;
	/**
	 * Written as-is on every encode; a default of 0 goes out unchanged if the caller sets nothing.
	 */
	public int pageSize = 0;

	public GameCmdRecommandListReq() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		GameCmdRecommandListReq that = (GameCmdRecommandListReq) o;
		return (JceUtil.equals(this.pageIndex, that.pageIndex))
				&& (JceUtil.equals(this.pageSize, that.pageSize));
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
		_os.write(this.pageIndex, 0);
		_os.write(this.pageSize, 1);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// required is false and the field's own value is the fallback, so a stream missing tag 0
		// or tag 1 leaves that field unchanged.
		this.pageIndex = _is.read(this.pageIndex, 0, false);
		this.pageSize = _is.read(this.pageSize, 1, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.pageIndex, "pageIndex");
		_ds.display(this.pageSize, "pageSize");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.pageIndex, true);
		_ds.displaySimple(this.pageSize, false);
	}
}
