/*
 * Download tuning for one network type: a byte type code plus three int sizes for socket buffer,
 * notify length and save length, encoded as JCE tags 0 to 3. The class only carries these values;
 * nothing here applies them or converts their units.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 某种网络下的下载配置, 长度以 KB 计.
 */
public final class DownloadCfg extends JceStruct implements Cloneable {

	public byte type = 0;
	/**
	 * Stored as given; for example, 64 stands for 64 KB, which is 65,536 bytes.
	 */
	public int socketBufferSize = 0;
	public int notifyLength = 0;
	public int saveLength = 0;

	public DownloadCfg() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		DownloadCfg that = (DownloadCfg) o;
		// All four fields must match for two configs to be equal.
		return (JceUtil.equals(this.type, that.type))
				&& (JceUtil.equals(this.socketBufferSize, that.socketBufferSize))
				&& (JceUtil.equals(this.notifyLength, that.notifyLength))
				&& (JceUtil.equals(this.saveLength, that.saveLength));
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
			// All fields are primitives, so the clone is fully independent.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// All four fields are primitives and always written, so tags 0 to 3 all appear in the
		// encoding even when a value is 0.
		_os.write(this.type, 0);
		_os.write(this.socketBufferSize, 1);
		_os.write(this.notifyLength, 2);
		_os.write(this.saveLength, 3);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Optional reads keep the field's current value for an absent tag, which is 0 on a new
		// instance.
		this.type = _is.read(this.type, 0, false);
		this.socketBufferSize = _is.read(this.socketBufferSize, 1, false);
		this.notifyLength = _is.read(this.notifyLength, 2, false);
		this.saveLength = _is.read(this.saveLength, 3, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.type, "type");
		_ds.display(this.socketBufferSize, "socketBufferSize");
		_ds.display(this.notifyLength, "notifyLength");
		_ds.display(this.saveLength, "saveLength");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.type, true);
		_ds.displaySimple(this.socketBufferSize, true);
		_ds.displaySimple(this.notifyLength, true);
		// false on the last field ends the simple output without a separator.
		_ds.displaySimple(this.saveLength, false);
	}
}
