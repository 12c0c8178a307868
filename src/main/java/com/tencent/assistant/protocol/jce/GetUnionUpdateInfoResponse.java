/*
 * Holds a union-update reply as two lists and converts it to and from the JCE tagged format:
 * DataUpdateInfo entries go under tag 0 and NotifyInfo entries under tag 1. readFrom decodes each
 * list against a static one-element template list, built on first use, so the decoder knows what
 * element type to create. writeTo emits only the lists that are non-null, and readFrom treats both
 * tags as optional. equals compares both lists through JceUtil, and the two display methods render
 * them as text.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/*
 * 数据版本的响应
 */
public final class GetUnionUpdateInfoResponse extends JceStruct implements Cloneable {

	/**
	 * Read templates, built on the first readFrom and shared by all instances.
	 */
	static ArrayList cache_updateInfos;
	/**
	 * Template for notifyInfos, built the same way as cache_updateInfos but with a single
	 * NotifyInfo element, used only to give the decoder the element type.
	 */
	static ArrayList cache_notifyInfos;
	/**
	 * Starts null, and writeTo leaves tag 0 out while it stays null; readFrom replaces it with
	 * whatever the decoder returns for tag 0.
	 */
	public ArrayList updateInfos = null;
	public ArrayList notifyInfos = null;

	public GetUnionUpdateInfoResponse() {
	}

	public ArrayList getUpdateInfos() {
		return updateInfos;
	}

	public ArrayList getNotifyInfos() {
		return notifyInfos;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		// The cast assumes the argument is a GetUnionUpdateInfoResponse; both lists must match
		// through JceUtil.equals for the result to be true.
		GetUnionUpdateInfoResponse that = (GetUnionUpdateInfoResponse) o;
		return (JceUtil.equals(this.updateInfos, that.updateInfos))
				&& (JceUtil.equals(this.notifyInfos, that.notifyInfos));
	}

	@Override
	public int hashCode() {
		// Throws and catches its own exception only to print a stack trace, so every instance
		// hashes to 0 whatever its lists hold.
		try {
			throw new Exception("Need define key first!");
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		return 0;
	}

	@Override
	public Object clone() {
		// Stays null if super.clone fails; in that case the assertion trips only when assertions
		// are enabled, and otherwise null is returned.
		Object o = null;
		try {
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	/**
	 * Tags 0 and 1 here must match the tags readFrom uses, or a round trip puts the lists in the
	 * wrong fields.
	 */
	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != this.updateInfos) {
			_os.write(this.updateInfos, 0);
		}
		if (null != this.notifyInfos) {
			_os.write(this.notifyInfos, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Built once and then shared by all instances; the DataUpdateInfo element only tells the
		// decoder what type each list entry has.
		if (cache_updateInfos == null) {
			cache_updateInfos = new ArrayList();
			DataUpdateInfo _item = new DataUpdateInfo();
			cache_updateInfos.add(_item);
		}
		// The false flag makes tag 0 optional, so a missing list is not an error.
		this.updateInfos = ((ArrayList) _is.read(cache_updateInfos, 0, false));
		if (cache_notifyInfos == null) {
			cache_notifyInfos = new ArrayList();
			NotifyInfo _item = new NotifyInfo();
			cache_notifyInfos.add(_item);
		}
		this.notifyInfos = ((ArrayList) _is.read(cache_notifyInfos, 1, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.updateInfos, "updateInfos");
		_ds.display(this.notifyInfos, "notifyInfos");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The true flag puts a separator after this value because another field follows; the last
		// field passes false.
		_ds.displaySimple(this.updateInfos, true);
		_ds.displaySimple(this.notifyInfos, false);
	}
}
