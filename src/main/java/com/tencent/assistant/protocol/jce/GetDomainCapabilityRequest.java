/*
 * Carries a single domain string as JCE tag 0. One constructor leaves the default empty string,
 * the other takes a value, and writeTo, readFrom and the display methods all use that one tag.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 查询域名可用能力的请求.
 */
public final class GetDomainCapabilityRequest extends JceStruct implements Cloneable {

	/**
	 * A string field needs no static template, unlike the list and byte-array fields used
	 * elsewhere in this package.
	 */
	public String domain = "";

	public GetDomainCapabilityRequest() {
	}

	/**
	 * Stores the argument as given. A null domain is accepted here and then skipped by writeTo.
	 */
	public GetDomainCapabilityRequest(String domain) {
		this.domain = domain;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		GetDomainCapabilityRequest that = (GetDomainCapabilityRequest) o;
		return (JceUtil.equals(this.domain, that.domain));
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
		if (null != this.domain) {
			_os.write(this.domain, 0);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// readFrom replaces the field with whatever readString yields for tag 0, discarding any
		// value set by the constructor.
		this.domain = _is.readString(0, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.domain, "domain");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.domain, false);
	}
}
