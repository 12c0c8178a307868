/*
 * One file step of the transfer protocol as a JCE struct. The transfer id links the offer, the
 * answer and the data of one file, and the other fields describe the file and its sender. writeTo
 * and readFrom map the eight fields to tags 0 to 7, and display and displaySimple print them for
 * logs.
 */
package com.tencent.assistant.wifihotspot.wifisocket.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 文件操作: operation 0 提供, 1 请求下载, 2/4 状态, 3 文件数据.
 */
public final class FileOption extends JceStruct implements Cloneable {

	public byte operation = 0;
	public String transferId = "";
	public String fileName = "";
	public String filePath = "";
	public long fileSize = 0L;
	public String fileType = "";
	public String senderId = "";
	public String extraInfo = "";

	public FileOption() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		FileOption that = (FileOption) o;
		return (JceUtil.equals(this.operation, that.operation))
				&& (JceUtil.equals(this.transferId, that.transferId))
				&& (JceUtil.equals(this.fileName, that.fileName))
				&& (JceUtil.equals(this.filePath, that.filePath))
				&& (JceUtil.equals(this.fileSize, that.fileSize))
				&& (JceUtil.equals(this.fileType, that.fileType))
				&& (JceUtil.equals(this.senderId, that.senderId))
				&& (JceUtil.equals(this.extraInfo, that.extraInfo));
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
		// operation and fileSize are primitives and are always written. Each string is left out
		// when it is null. The tag numbers must match the peer's, or its readFrom puts values into
		// the wrong fields.
		_os.write(this.operation, 0);
		if (null != this.transferId) {
			_os.write(this.transferId, 1);
		}
		if (null != this.fileName) {
			_os.write(this.fileName, 2);
		}
		if (null != this.filePath) {
			_os.write(this.filePath, 3);
		}
		_os.write(this.fileSize, 4);
		if (null != this.fileType) {
			_os.write(this.fileType, 5);
		}
		if (null != this.senderId) {
			_os.write(this.senderId, 6);
		}
		if (null != this.extraInfo) {
			_os.write(this.extraInfo, 7);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Every field is optional here, operation included. A missing operation keeps the current
		// value, which is 0 on a fresh object and so reads as an offer. A missing fileSize
		// likewise stays at its current value.
		this.operation = _is.read(this.operation, 0, false);
		this.transferId = _is.readString(1, false);
		this.fileName = _is.readString(2, false);
		this.filePath = _is.readString(3, false);
		this.fileSize = _is.read(this.fileSize, 4, false);
		this.fileType = _is.readString(5, false);
		this.senderId = _is.readString(6, false);
		this.extraInfo = _is.readString(7, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Each value is labelled with its field name for multi-line debug output.
		_ds.display(this.operation, "operation");
		_ds.display(this.transferId, "transferId");
		_ds.display(this.fileName, "fileName");
		_ds.display(this.filePath, "filePath");
		_ds.display(this.fileSize, "fileSize");
		_ds.display(this.fileType, "fileType");
		_ds.display(this.senderId, "senderId");
		_ds.display(this.extraInfo, "extraInfo");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The flag is false only on the last field, so no separator is written after extraInfo.
		_ds.displaySimple(this.operation, true);
		_ds.displaySimple(this.transferId, true);
		_ds.displaySimple(this.fileName, true);
		_ds.displaySimple(this.filePath, true);
		_ds.displaySimple(this.fileSize, true);
		_ds.displaySimple(this.fileType, true);
		_ds.displaySimple(this.senderId, true);
		_ds.displaySimple(this.extraInfo, false);
	}
}
