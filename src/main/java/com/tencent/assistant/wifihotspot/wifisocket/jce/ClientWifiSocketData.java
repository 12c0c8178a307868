/*
 * One frame of the transfer protocol as a JCE struct: cmd holds a ClientWifiCmd value and body
 * holds the serialised payload, while hasFile and filePath describe an attached file. writeTo
 * writes the five fields under tags 0 to 4, readFrom restores them, and display and displaySimple
 * print them for logs.
 */
package com.tencent.assistant.wifihotspot.wifisocket.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * Wi-Fi 传输数据帧: cmd 见 ClientWifiCmd, body 为负载的 JCE 数据.
 */
public final class ClientWifiSocketData extends JceStruct implements Cloneable {

	/**
	 * Shared one-byte template passed to JceInputStream.read so that it reads tag 2 as a byte
	 * array. It is created on the first read and is never used to hold frame data.
	 */
	static byte[] cache_body;
	public int cmd = 0;
	public int requestId = 0;
	public byte[] body = null;
	public boolean hasFile = false;
	public String filePath = "";

	public ClientWifiSocketData() {
	}

	public int getCmd() {
		return cmd;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		ClientWifiSocketData that = (ClientWifiSocketData) o;
		return (JceUtil.equals(this.cmd, that.cmd))
				&& (JceUtil.equals(this.requestId, that.requestId))
				&& (JceUtil.equals(this.body, that.body))
				&& (JceUtil.equals(this.hasFile, that.hasFile))
				&& (JceUtil.equals(this.filePath, that.filePath));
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
		// The tag numbers are the wire format shared with the peer, and changing one breaks
		// decoding on the other side. A null body or filePath is simply not written.
		_os.write(this.cmd, 0);
		_os.write(this.requestId, 1);
		if (null != this.body) {
			_os.write(this.body, 2);
		}
		_os.write(this.hasFile, 3);
		if (null != this.filePath) {
			_os.write(this.filePath, 4);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Only cmd is required, so a frame without tag 0 fails to decode. For requestId and
		// hasFile, the current field value is kept when the tag is absent.
		this.cmd = _is.read(this.cmd, 0, true);
		this.requestId = _is.read(this.requestId, 1, false);
		if (cache_body == null) {
			cache_body = new byte[1];
			byte _e0 = 0;
			cache_body[0] = _e0;
		}
		this.body = ((byte[]) _is.read(cache_body, 2, false));
		this.hasFile = _is.read(this.hasFile, 3, false);
		this.filePath = _is.readString(4, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.cmd, "cmd");
		_ds.display(this.requestId, "requestId");
		_ds.display(this.body, "body");
		_ds.display(this.hasFile, "hasFile");
		_ds.display(this.filePath, "filePath");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The flag is false only on the last field, so no separator follows filePath.
		_ds.displaySimple(this.cmd, true);
		_ds.displaySimple(this.requestId, true);
		_ds.displaySimple(this.body, true);
		_ds.displaySimple(this.hasFile, true);
		_ds.displaySimple(this.filePath, false);
	}
}
