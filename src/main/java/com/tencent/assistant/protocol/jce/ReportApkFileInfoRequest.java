/*
 * A report request that carries a single list of ApkFileInfo entries under tag 0, converted to and
 * from the JCE tagged format. The list can be supplied to the constructor or read in. readFrom
 * requires tag 0 and decodes it against a static one-element template list built on first use.
 * writeTo writes the list without a null check, so callers are expected to set it before encoding.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/*
 * 上报安装包文件信息的请求
 */
public final class ReportApkFileInfoRequest extends JceStruct implements Cloneable {

	/**
	 * Read templates, built on the first readFrom and shared by all instances.
	 */
	static ArrayList cache_apkFileInfoList;
	/**
	 * Null until it is passed to the constructor or read; the request's only payload.
	 */
	public ArrayList apkFileInfoList = null;

	public ReportApkFileInfoRequest() {
	}

	/**
	 * Stores the caller's list reference directly, without copying it.
	 */
	public ReportApkFileInfoRequest(ArrayList apkFileInfoList) {
		super();
		this.apkFileInfoList = apkFileInfoList;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		// The cast assumes a ReportApkFileInfoRequest; two instances are equal when their lists
		// match through JceUtil.equals.
		ReportApkFileInfoRequest that = (ReportApkFileInfoRequest) o;
		return (JceUtil.equals(this.apkFileInfoList, that.apkFileInfoList));
	}

	@Override
	public int hashCode() {
		// Prints a stack trace from a self-thrown exception and returns 0 for every instance.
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
		_os.write(this.apkFileInfoList, 0);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Built once and shared by all instances; its single ApkFileInfo element only tells the
		// decoder what type each entry has.
		if (cache_apkFileInfoList == null) {
			cache_apkFileInfoList = new ArrayList();
			ApkFileInfo _item = new ApkFileInfo();
			cache_apkFileInfoList.add(_item);
		}
		// true makes tag 0 mandatory, so input without the list makes the JCE reader throw.
		this.apkFileInfoList = ((ArrayList) _is.read(cache_apkFileInfoList, 0, true));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.apkFileInfoList, "apkFileInfoList");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.apkFileInfoList, false);
	}
}
