/*
 * Describes one group of addresses: an int type under tag 0 and a list of IPDataAddress entries
 * under tag 1, converted to and from the JCE tagged format. readFrom decodes the list against a
 * static one-element template list built on first use, and it reads the type with its current
 * value as the fallback. writeTo always writes the type but omits a null list. equals compares
 * both fields through JceUtil.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/*
 * 一组接入地址
 */
public final class IPData extends JceStruct implements Cloneable {

	/**
	 * Read templates, built on the first readFrom and shared by all instances.
	 */
	static ArrayList cache_addressList;
	/**
	 * Defaults to 0. readFrom passes the current value as the default, so a missing tag 0 leaves
	 * the field unchanged.
	 */
	public int type = 0;
	/**
	 * Null until it is set or read; a null list is not written, so the peer sees tag 1 as absent.
	 */
	public ArrayList addressList = null;

	public IPData() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		// The cast assumes an IPData argument; type and addressList must both match for the result
		// to be true.
		IPData that = (IPData) o;
		return (JceUtil.equals(this.type, that.type))
				&& (JceUtil.equals(this.addressList, that.addressList));
	}

	@Override
	public int hashCode() {
		// Prints a stack trace from a self-thrown exception and returns 0 for every instance.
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
		// The int is written without any check because a primitive cannot be null.
		_os.write(this.type, 0);
		if (null != this.addressList) {
			_os.write(this.addressList, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.type = _is.read(this.type, 0, false);
		// Built once and shared by all instances; its single IPDataAddress element only tells the
		// decoder what type each entry has.
		if (cache_addressList == null) {
			cache_addressList = new ArrayList();
			IPDataAddress _item = new IPDataAddress();
			cache_addressList.add(_item);
		}
		// Tag 1 is optional, matching writeTo, which may leave it out.
		this.addressList = ((ArrayList) _is.read(cache_addressList, 1, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.type, "type");
		_ds.display(this.addressList, "addressList");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.type, true);
		_ds.displaySimple(this.addressList, false);
	}
}
