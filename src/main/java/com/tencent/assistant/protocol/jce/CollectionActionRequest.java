/*
 * Request naming one item by a long id together with a byte action code, encoded as JCE tags 0 and
 * 1. The setter stores any byte it is given without checking it against the codes in the class
 * comment.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 收藏操作请求: actionType 0 添加, 1 删除.
 */
public final class CollectionActionRequest extends JceStruct implements Cloneable {

	public byte actionType = 0;
	public long id = 0L;

	public CollectionActionRequest() {
	}

	public void setActionType(byte actionType) {
		this.actionType = actionType;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		// A null argument gives false; otherwise both actionType and id must match for the
		// requests to be equal.
		CollectionActionRequest that = (CollectionActionRequest) o;
		return (JceUtil.equals(this.actionType, that.actionType))
				&& (JceUtil.equals(this.id, that.id));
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
			// Both fields are primitives, so the shallow copy from Object.clone is fully
			// independent of the original.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// actionType goes under tag 0 and id under tag 1; readFrom has to use the same tags for
		// the values to round-trip.
		_os.write(this.actionType, 0);
		_os.write(this.id, 1);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Missing tags keep the current values, so decoding an empty body into a new instance
		// leaves actionType and id at 0.
		this.actionType = _is.read(this.actionType, 0, false);
		this.id = _is.read(this.id, 1, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.actionType, "actionType");
		_ds.display(this.id, "id");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.actionType, true);
		_ds.displaySimple(this.id, false);
	}
}
