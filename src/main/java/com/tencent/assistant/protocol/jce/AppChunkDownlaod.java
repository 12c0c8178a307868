/*
 * Report record for one chunk of a download: the requested and final URL, a list of candidate
 * URLs, network details, local and remote sizes, timing, a state byte, an error code, an exception
 * name and raw detail bytes, and a server IP. Each field sits on its own JCE tag from 0 to 15,
 * written by writeTo and read by readFrom in that order. Two static templates, for the string list
 * and the byte array, are created on the first decode and shared by all instances.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 一个下载分片的统计.
 */
public final class AppChunkDownlaod extends JceStruct implements Cloneable {

	/**
	 * Templates for tags 2 and 14; their contents only tell the decoder the element type.
	 */
	static ArrayList<String> cache_urlList;
	static byte[] cache_exceptionDetail;
	public String url = "";
	public String finalUrl = "";
	public ArrayList<String> urlList = null;
	public int apnType = 0;
	public String networkOperator = "";
	public int networkType = 0;
	/**
	 * isWap is a byte rather than a boolean, so it travels as a numeric value on tag 6.
	 */
	public byte isWap = 0;
	public long localSize = 0L;
	public long remoteSize = 0L;
	public long startTime = 0L;
	public long duration = 0L;
	public byte state = 0;
	public int errorCode = 0;
	public String exceptionName = "";
	public byte[] exceptionDetail = null;
	public String serverIp = "";

	public AppChunkDownlaod() {
	}

	public String getUrl() {
		return url;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		// Compares all 16 fields, including the URL list and the detail bytes, through
		// JceUtil.equals.
		AppChunkDownlaod that = (AppChunkDownlaod) o;
		return (JceUtil.equals(this.url, that.url))
				&& (JceUtil.equals(this.finalUrl, that.finalUrl))
				&& (JceUtil.equals(this.urlList, that.urlList))
				&& (JceUtil.equals(this.apnType, that.apnType))
				&& (JceUtil.equals(this.networkOperator, that.networkOperator))
				&& (JceUtil.equals(this.networkType, that.networkType))
				&& (JceUtil.equals(this.isWap, that.isWap))
				&& (JceUtil.equals(this.localSize, that.localSize))
				&& (JceUtil.equals(this.remoteSize, that.remoteSize))
				&& (JceUtil.equals(this.startTime, that.startTime))
				&& (JceUtil.equals(this.duration, that.duration))
				&& (JceUtil.equals(this.state, that.state))
				&& (JceUtil.equals(this.errorCode, that.errorCode))
				&& (JceUtil.equals(this.exceptionName, that.exceptionName))
				&& (JceUtil.equals(this.exceptionDetail, that.exceptionDetail))
				&& (JceUtil.equals(this.serverIp, that.serverIp));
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
	 * Shallow copy: the clone shares urlList and exceptionDetail with the original.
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
		// String, list and byte-array fields are written only when non-null; the nine numeric
		// fields on tags 3 and 5 to 12 are always written.
		if (null != this.url) {
			_os.write(this.url, 0);
		}
		if (null != this.finalUrl) {
			_os.write(this.finalUrl, 1);
		}
		if (null != this.urlList) {
			_os.write(this.urlList, 2);
		}
		_os.write(this.apnType, 3);
		if (null != this.networkOperator) {
			_os.write(this.networkOperator, 4);
		}
		_os.write(this.networkType, 5);
		_os.write(this.isWap, 6);
		_os.write(this.localSize, 7);
		_os.write(this.remoteSize, 8);
		_os.write(this.startTime, 9);
		_os.write(this.duration, 10);
		_os.write(this.state, 11);
		_os.write(this.errorCode, 12);
		if (null != this.exceptionName) {
			_os.write(this.exceptionName, 13);
		}
		if (null != this.exceptionDetail) {
			_os.write(this.exceptionDetail, 14);
		}
		if (null != this.serverIp) {
			_os.write(this.serverIp, 15);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Strings are read with readString; the numeric reads below use the current value as
		// fallback, so a tag missing from the report keeps 0 on a fresh instance.
		this.url = _is.readString(0, false);
		this.finalUrl = _is.readString(1, false);
		// The list template is built once, with a single placeholder string marking the element
		// type.
		if (cache_urlList == null) {
			cache_urlList = new ArrayList<String>();
			String _item = "";
			cache_urlList.add(_item);
		}
		this.urlList = ((ArrayList<String>) _is.read(cache_urlList, 2, false));
		this.apnType = _is.read(this.apnType, 3, false);
		this.networkOperator = _is.readString(4, false);
		this.networkType = _is.read(this.networkType, 5, false);
		this.isWap = _is.read(this.isWap, 6, false);
		this.localSize = _is.read(this.localSize, 7, false);
		this.remoteSize = _is.read(this.remoteSize, 8, false);
		this.startTime = _is.read(this.startTime, 9, false);
		this.duration = _is.read(this.duration, 10, false);
		this.state = _is.read(this.state, 11, false);
		this.errorCode = _is.read(this.errorCode, 12, false);
		this.exceptionName = _is.readString(13, false);
		// A one-byte array is the template that tells the decoder tag 14 holds a byte array; its
		// content plays no part.
		if (cache_exceptionDetail == null) {
			cache_exceptionDetail = new byte[1];
			byte _e0 = 0;
			cache_exceptionDetail[0] = _e0;
		}
		// The cast to byte[] depends on the template above being a byte array.
		this.exceptionDetail = ((byte[]) _is.read(cache_exceptionDetail, 14, false));
		this.serverIp = _is.readString(15, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		// Labels each of the 16 fields by name for readable debug output.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.url, "url");
		_ds.display(this.finalUrl, "finalUrl");
		_ds.display(this.urlList, "urlList");
		_ds.display(this.apnType, "apnType");
		_ds.display(this.networkOperator, "networkOperator");
		_ds.display(this.networkType, "networkType");
		_ds.display(this.isWap, "isWap");
		_ds.display(this.localSize, "localSize");
		_ds.display(this.remoteSize, "remoteSize");
		_ds.display(this.startTime, "startTime");
		_ds.display(this.duration, "duration");
		_ds.display(this.state, "state");
		_ds.display(this.errorCode, "errorCode");
		_ds.display(this.exceptionName, "exceptionName");
		_ds.display(this.exceptionDetail, "exceptionDetail");
		_ds.display(this.serverIp, "serverIp");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.url, true);
		_ds.displaySimple(this.finalUrl, true);
		_ds.displaySimple(this.urlList, true);
		_ds.displaySimple(this.apnType, true);
		_ds.displaySimple(this.networkOperator, true);
		_ds.displaySimple(this.networkType, true);
		_ds.displaySimple(this.isWap, true);
		_ds.displaySimple(this.localSize, true);
		_ds.displaySimple(this.remoteSize, true);
		_ds.displaySimple(this.startTime, true);
		_ds.displaySimple(this.duration, true);
		_ds.displaySimple(this.state, true);
		_ds.displaySimple(this.errorCode, true);
		_ds.displaySimple(this.exceptionName, true);
		_ds.displaySimple(this.exceptionDetail, true);
		// serverIp is the final field, hence false and no trailing separator.
		_ds.displaySimple(this.serverIp, false);
	}
}
