/*
 * Holds two strings, beginTime and endTime, and a list of id strings as a JCE struct with tags 0
 * to 2. writeTo skips any null field. readFrom reads all three as optional and decodes the list
 * through a one-element string template. getIdList hands out the stored list itself, and clone is
 * shallow, so a copy shares that list.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/*
 * 更新时间段配置
 */
public final class UpdateItemCfg extends JceStruct implements Cloneable {

	/**
	 * Read templates, built on the first readFrom and shared by all instances.
	 */
	static ArrayList cache_idList;
	/**
	 * Kept as strings; this struct does no parsing and no ordering check between beginTime and
	 * endTime.
	 */
	public String beginTime = "";
	public String endTime = "";
	/**
	 * Starts null, so a fresh config writes only tags 0 and 1.
	 */
	public ArrayList idList = null;

	public UpdateItemCfg() {
	}

	/**
	 * Returns the live list, so edits made by the caller are seen by the next writeTo.
	 */
	public ArrayList getIdList() {
		return idList;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		UpdateItemCfg that = (UpdateItemCfg) o;
		return (JceUtil.equals(this.beginTime, that.beginTime))
				&& (JceUtil.equals(this.endTime, that.endTime))
				&& (JceUtil.equals(this.idList, that.idList));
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
		if (null != this.beginTime) {
			_os.write(this.beginTime, 0);
		}
		if (null != this.endTime) {
			_os.write(this.endTime, 1);
		}
		if (null != this.idList) {
			_os.write(this.idList, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.beginTime = _is.readString(0, false);
		this.endTime = _is.readString(1, false);
		if (cache_idList == null) {
			cache_idList = new ArrayList();
			// The empty string marks list elements as strings for the decoder.
			String _item = "";
			cache_idList.add(_item);
		}
		this.idList = ((ArrayList) _is.read(cache_idList, 2, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.beginTime, "beginTime");
		_ds.display(this.endTime, "endTime");
		_ds.display(this.idList, "idList");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.beginTime, true);
		_ds.displaySimple(this.endTime, true);
		_ds.displaySimple(this.idList, false);
	}
}
