/*
 * Holds a result code, a domain and a list of integer capabilities, encoded under JCE tags 0, 1
 * and 2. writeTo and readFrom walk the tags in the same order. The list is decoded through a
 * lazily created static template.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 域名可用能力, resultCode 0 为成功.
 */
public final class GetDomainCapabilityResponse extends JceStruct implements Cloneable {

	/**
	 * Created on the first decode and shared by all instances. It holds a single Integer 0 so that
	 * the reader builds tag 2 as a list of integers.
	 */
	static ArrayList<Integer> cache_capabilities;
	public int resultCode = 0;
	public String domain = "";
	public ArrayList<Integer> capabilities = null;

	public GetDomainCapabilityResponse() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		GetDomainCapabilityResponse that = (GetDomainCapabilityResponse) o;
		return (JceUtil.equals(this.resultCode, that.resultCode))
				&& (JceUtil.equals(this.domain, that.domain))
				&& (JceUtil.equals(this.capabilities, that.capabilities));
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
		// resultCode is always encoded. domain and capabilities are encoded only when non-null.
		_os.write(this.resultCode, 0);
		if (null != this.domain) {
			_os.write(this.domain, 1);
		}
		if (null != this.capabilities) {
			_os.write(this.capabilities, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// All three tags are optional on read; the current resultCode is passed as the fallback
		// value.
		this.resultCode = _is.read(this.resultCode, 0, false);
		this.domain = _is.readString(1, false);
		// The template is built only once, so later calls reuse the same list object.
		if (cache_capabilities == null) {
			cache_capabilities = new ArrayList<Integer>();
			Integer _item = 0;
			cache_capabilities.add(_item);
		}
		this.capabilities = ((ArrayList<Integer>) _is.read(cache_capabilities, 2, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.resultCode, "resultCode");
		_ds.display(this.domain, "domain");
		_ds.display(this.capabilities, "capabilities");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.resultCode, true);
		_ds.displaySimple(this.domain, true);
		_ds.displaySimple(this.capabilities, false);
	}
}
