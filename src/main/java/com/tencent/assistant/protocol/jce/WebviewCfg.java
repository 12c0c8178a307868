/*
 * Wraps a single configJson string and moves it over JCE as tag 0. writeTo skips the string when
 * it is null, readFrom treats the tag as optional, and display and displaySimple render it for
 * logs.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/*
 * 浏览器配置
 */
public final class WebviewCfg extends JceStruct implements Cloneable {

	public String configJson = "";

	public WebviewCfg() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		WebviewCfg that = (WebviewCfg) o;
		return (JceUtil.equals(this.configJson, that.configJson));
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

	/**
	 * Shallow copy through Object.clone, which does not throw here because the class implements
	 * Cloneable.
	 */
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
		if (null != this.configJson) {
			_os.write(this.configJson, 0);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// The false flag makes tag 0 optional, so a stream without it does not fail the whole
		// read.
		this.configJson = _is.readString(0, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.configJson, "configJson");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.configJson, false);
	}
}
