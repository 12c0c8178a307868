/*
 * Holds the header of a reply: a ret code, a flag, an optional Ticket, a list of IPData entries,
 * pid, appFlag and an extra info string. writeTo emits them under tags 0 through 6 in declaration
 * order, skipping any null reference field. readFrom reads the same tags back, and ret is the only
 * field read with true as the third argument. Response carries this header at tag 0.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/*
 * 回包头
 */
public final class RspHead extends JceStruct implements Cloneable {

	/**
	 * Read templates, built on the first readFrom and shared by all instances.
	 */
	static Ticket cache_ticket;
	/**
	 * Raw ArrayList template, seeded with one IPData element, which is the only sign of the
	 * element type for tag 3.
	 */
	static ArrayList cache_ipData;
	public int ret = 0;
	public int flag = 0;
	public Ticket ticket = null;
	public ArrayList ipData = null;
	public String pid = "";
	public short appFlag = 0;
	public String extraInfo = "";

	public RspHead() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		RspHead that = (RspHead) o;
		// A null argument gives false; otherwise all seven fields are compared in declaration
		// order, stopping at the first mismatch.
		return (JceUtil.equals(this.ret, that.ret))
				&& (JceUtil.equals(this.flag, that.flag))
				&& (JceUtil.equals(this.ticket, that.ticket))
				&& (JceUtil.equals(this.ipData, that.ipData))
				&& (JceUtil.equals(this.pid, that.pid))
				&& (JceUtil.equals(this.appFlag, that.appFlag))
				&& (JceUtil.equals(this.extraInfo, that.extraInfo));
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
		// ret, flag and appFlag are written on every call; with ticket, ipData, pid and extraInfo
		// all null, only tags 0, 1 and 5 appear.
		_os.write(this.ret, 0);
		_os.write(this.flag, 1);
		if (null != this.ticket) {
			_os.write(this.ticket, 2);
		}
		if (null != this.ipData) {
			_os.write(this.ipData, 3);
		}
		if (null != this.pid) {
			_os.write(this.pid, 4);
		}
		_os.write(this.appFlag, 5);
		if (null != this.extraInfo) {
			_os.write(this.extraInfo, 6);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.ret = _is.read(this.ret, 0, true);
		this.flag = _is.read(this.flag, 1, false);
		if (cache_ticket == null) {
			cache_ticket = new Ticket();
		}
		this.ticket = ((Ticket) _is.read(cache_ticket, 2, false));
		if (cache_ipData == null) {
			cache_ipData = new ArrayList();
			IPData _item = new IPData();
			cache_ipData.add(_item);
		}
		this.ipData = ((ArrayList) _is.read(cache_ipData, 3, false));
		this.pid = _is.readString(4, false);
		this.appFlag = _is.read(this.appFlag, 5, false);
		this.extraInfo = _is.readString(6, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.ret, "ret");
		_ds.display(this.flag, "flag");
		_ds.display(this.ticket, "ticket");
		_ds.display(this.ipData, "ipData");
		_ds.display(this.pid, "pid");
		_ds.display(this.appFlag, "appFlag");
		_ds.display(this.extraInfo, "extraInfo");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.ret, true);
		_ds.displaySimple(this.flag, true);
		_ds.displaySimple(this.ticket, true);
		_ds.displaySimple(this.ipData, true);
		_ds.displaySimple(this.pid, true);
		_ds.displaySimple(this.appFlag, true);
		_ds.displaySimple(this.extraInfo, false);
	}
}
