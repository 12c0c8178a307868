/*
 * Holds three URL strings, url, highQualityUrl and normalQualityUrl, at tags 0, 1 and 2. writeTo
 * writes each one only when it is non-null. readFrom reads all three back as strings with false as
 * the third argument, and display or displaySimple print them in the same order.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/*
 * 截图
 */
public final class SnapshotsPic extends JceStruct implements Cloneable {

	public String url = "";
	public String highQualityUrl = "";
	public String normalQualityUrl = "";

	public SnapshotsPic() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		SnapshotsPic that = (SnapshotsPic) o;
		// A null argument gives false; otherwise the three strings are compared in tag order.
		return (JceUtil.equals(this.url, that.url))
				&& (JceUtil.equals(this.highQualityUrl, that.highQualityUrl))
				&& (JceUtil.equals(this.normalQualityUrl, that.normalQualityUrl));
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
		// With url set and both quality URLs null, only tag 0 is written; the empty-string
		// defaults are still written.
		if (null != this.url) {
			_os.write(this.url, 0);
		}
		if (null != this.highQualityUrl) {
			_os.write(this.highQualityUrl, 1);
		}
		if (null != this.normalQualityUrl) {
			_os.write(this.normalQualityUrl, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.url = _is.readString(0, false);
		this.highQualityUrl = _is.readString(1, false);
		this.normalQualityUrl = _is.readString(2, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.url, "url");
		_ds.display(this.highQualityUrl, "highQualityUrl");
		_ds.display(this.normalQualityUrl, "normalQualityUrl");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.url, true);
		_ds.displaySimple(this.highQualityUrl, true);
		// normalQualityUrl, the last field, is the only one passed false.
		_ds.displaySimple(this.normalQualityUrl, false);
	}
}
