/*
 * Packs a subject game request of three ints into Jce tagged form: categoryId at tag 0, pageIndex
 * at tag 1 and pageSize at tag 2. writeTo writes all three unconditionally, readFrom reads them
 * back in the same order with the current values as fallbacks, and display and displaySimple print
 * them.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 专题游戏请求 (命令 501).
 */
public final class GameCmdSubjectReq extends JceStruct implements Cloneable {

	/**
	 * Sits at tag 0, so the paging fields are shifted to tags 1 and 2, unlike the two-field paging
	 * requests where pageIndex is tag 0.
	 */
	public int categoryId = 0;
	public int pageIndex = 0;
	public int pageSize = 0;

	public GameCmdSubjectReq() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		GameCmdSubjectReq that = (GameCmdSubjectReq) o;
		return (JceUtil.equals(this.categoryId, that.categoryId))
				&& (JceUtil.equals(this.pageIndex, that.pageIndex))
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

	/**
	 * Tag numbers here must equal those in readFrom; changing one side only would put pageIndex
	 * into categoryId or similar.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.categoryId, 0);
		_os.write(this.pageIndex, 1);
		_os.write(this.pageSize, 2);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// A stream missing any of tags 0 to 2 leaves that field unchanged, since required is
		// false.
		this.categoryId = _is.read(this.categoryId, 0, false);
		this.pageIndex = _is.read(this.pageIndex, 1, false);
		this.pageSize = _is.read(this.pageSize, 2, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.categoryId, "categoryId");
		_ds.display(this.pageIndex, "pageIndex");
		_ds.display(this.pageSize, "pageSize");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.categoryId, true);
		// The flag is true for every field but the last, pageSize.
		_ds.displaySimple(this.pageIndex, true);
		_ds.displaySimple(this.pageSize, false);
	}
}
