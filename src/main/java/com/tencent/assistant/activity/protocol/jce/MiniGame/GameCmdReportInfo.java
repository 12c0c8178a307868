/*
 * Holds one report entry, an int reportType at tag 0 and a byte array at tag 1, in Jce tagged
 * form. writeTo omits the array when it is null, and readFrom decodes it through a static one-byte
 * prototype array created on first use. Object.clone copies the array reference, so a clone shares
 * the same bytes.
 */
package com.tencent.assistant.activity.protocol.jce.MiniGame;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 上报项: reportType 加 UTF-8 数据.
 */
public final class GameCmdReportInfo extends JceStruct implements Cloneable {

	/**
	 * Prototype only; the one zero byte marks tag 1 as a byte array for the decoder and carries no
	 * report content.
	 */
	static byte[] cache_data;
	public int reportType = 0;
	/**
	 * null means nothing at tag 1 on encode; when filled, the whole array is written as is.
	 */
	public byte[] data = null;

	public GameCmdReportInfo() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		GameCmdReportInfo that = (GameCmdReportInfo) o;
		return (JceUtil.equals(this.reportType, that.reportType))
				&& (JceUtil.equals(this.data, that.data));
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
		// reportType is written even when 0, so every encoded entry carries tag 0.
		_os.write(this.reportType, 0);
		if (null != this.data) {
			_os.write(this.data, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// With required false, the current reportType is the fallback when tag 0 is absent.
		this.reportType = _is.read(this.reportType, 0, false);
		// Built on the first decode and shared by every instance after that.
		if (cache_data == null) {
			cache_data = new byte[1];
			byte _e0 = 0;
			cache_data[0] = _e0;
		}
		this.data = ((byte[]) _is.read(cache_data, 1, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.reportType, "reportType");
		_ds.display(this.data, "data");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.reportType, true);
		_ds.displaySimple(this.data, false);
	}
}
