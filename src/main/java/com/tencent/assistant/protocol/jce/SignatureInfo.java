/*
 * Holds one signature string at tag 0: writeTo writes it only when non-null, so a null signature
 * leaves nothing on the stream, and readFrom reads it back with false as the third argument.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 安装包签名.
 */
public final class SignatureInfo extends JceStruct implements Cloneable {

	/**
	 * Starts as an empty string, which writeTo still writes; only null is skipped.
	 */
	public String signature = "";

	public SignatureInfo() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		SignatureInfo that = (SignatureInfo) o;
		// A null argument gives false; otherwise the one string is compared through
		// JceUtil.equals.
		return (JceUtil.equals(this.signature, that.signature));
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
		if (null != this.signature) {
			_os.write(this.signature, 0);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.signature = _is.readString(0, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.signature, "signature");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The single field is also the last, so it is passed false.
		_ds.displaySimple(this.signature, false);
	}
}
