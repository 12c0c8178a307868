/*
 * Carries the header of an outgoing request: two int ids, a qua string, nested Terminal, Ticket
 * and Net structs, flag, pid, appFlag and an extra channel string. writeTo emits the fields under
 * tags 0 through 9 in declaration order, and readFrom reads them back under the same tags. A tag
 * changed on one side must be changed on the other, or fields land in the wrong members. Request
 * embeds this header as its tag 0.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/*
 * 请求头
 */
public final class ReqHead extends JceStruct implements Cloneable {

	/**
	 * Read templates, built on the first readFrom and shared by all instances.
	 */
	static Terminal cache_terminal;
	static Ticket cache_ticket;
	static Net cache_net;
	public int requestId = 0;
	public int cmdId = 0;
	public String qua = "";
	public Terminal terminal = null;
	public Ticket ticket = null;
	public Net net = null;
	public int flag = 0;
	public String pid = "";
	public short appFlag = 0;
	public String extraChannel = "";

	public ReqHead() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		ReqHead that = (ReqHead) o;
		// A null argument gives false; otherwise the ten fields are compared in declaration order,
		// and the first mismatch ends the chain.
		return (JceUtil.equals(this.requestId, that.requestId))
				&& (JceUtil.equals(this.cmdId, that.cmdId))
				&& (JceUtil.equals(this.qua, that.qua))
				&& (JceUtil.equals(this.terminal, that.terminal))
				&& (JceUtil.equals(this.ticket, that.ticket))
				&& (JceUtil.equals(this.net, that.net))
				&& (JceUtil.equals(this.flag, that.flag))
				&& (JceUtil.equals(this.pid, that.pid))
				&& (JceUtil.equals(this.appFlag, that.appFlag))
				&& (JceUtil.equals(this.extraChannel, that.extraChannel));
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
		// Primitive fields are written on every call and reference fields only when non-null. For
		// example, requestId 7 and cmdId 3 with qua, terminal, ticket, net, pid and extraChannel
		// all null put only tags 0, 1, 6 and 8 on the stream.
		_os.write(this.requestId, 0);
		_os.write(this.cmdId, 1);
		if (null != this.qua) {
			_os.write(this.qua, 2);
		}
		if (null != this.terminal) {
			_os.write(this.terminal, 3);
		}
		if (null != this.ticket) {
			_os.write(this.ticket, 4);
		}
		if (null != this.net) {
			_os.write(this.net, 5);
		}
		_os.write(this.flag, 6);
		if (null != this.pid) {
			_os.write(this.pid, 7);
		}
		_os.write(this.appFlag, 8);
		if (null != this.extraChannel) {
			_os.write(this.extraChannel, 9);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.requestId = _is.read(this.requestId, 0, false);
		// cmdId is the only field here read with true as the third argument; every other tag
		// passes false.
		this.cmdId = _is.read(this.cmdId, 1, true);
		this.qua = _is.readString(2, false);
		// Each nested read passes its template with the tag and false, and the returned object is
		// cast back to the field's own type, Terminal here, then Ticket and Net.
		if (cache_terminal == null) {
			cache_terminal = new Terminal();
		}
		this.terminal = ((Terminal) _is.read(cache_terminal, 3, false));
		if (cache_ticket == null) {
			cache_ticket = new Ticket();
		}
		this.ticket = ((Ticket) _is.read(cache_ticket, 4, false));
		if (cache_net == null) {
			cache_net = new Net();
		}
		this.net = ((Net) _is.read(cache_net, 5, false));
		this.flag = _is.read(this.flag, 6, false);
		this.pid = _is.readString(7, false);
		this.appFlag = _is.read(this.appFlag, 8, false);
		this.extraChannel = _is.readString(9, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.requestId, "requestId");
		_ds.display(this.cmdId, "cmdId");
		_ds.display(this.qua, "qua");
		_ds.display(this.terminal, "terminal");
		_ds.display(this.ticket, "ticket");
		_ds.display(this.net, "net");
		_ds.display(this.flag, "flag");
		_ds.display(this.pid, "pid");
		_ds.display(this.appFlag, "appFlag");
		_ds.display(this.extraChannel, "extraChannel");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.requestId, true);
		_ds.displaySimple(this.cmdId, true);
		_ds.displaySimple(this.qua, true);
		_ds.displaySimple(this.terminal, true);
		_ds.displaySimple(this.ticket, true);
		_ds.displaySimple(this.net, true);
		_ds.displaySimple(this.flag, true);
		_ds.displaySimple(this.pid, true);
		_ds.displaySimple(this.appFlag, true);
		_ds.displaySimple(this.extraChannel, false);
	}
}
