/*
 * Describes a package's file contents for upload: an id, a manifest checksum string, a version
 * code and a map from entry name to a long value, encoded as JCE tags 0 to 3. Numeric fields are
 * always written, while the string and the map are written only when non-null. Decoding reads them
 * back in the same tag order.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 上报的安装包文件信息: 包内每个文件的大小与校验值.
 */
public final class ApkFileInfo extends JceStruct implements Cloneable {

	/**
	 * Type template for decoding tag 3, shared across instances; its one placeholder entry states
	 * only that keys are strings and values are longs.
	 */
	static Map<String, Long> cache_entries;
	public long apkId = 0L;
	public String manifestMd5 = "";
	public int versionCode = 0;
	public Map<String, Long> entries = null;

	public ApkFileInfo() {
	}

	public ApkFileInfo(long apkId, String manifestMd5, int versionCode, Map<String, Long> entries) {
		this.apkId = apkId;
		this.manifestMd5 = manifestMd5;
		this.versionCode = versionCode;
		this.entries = entries;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		ApkFileInfo that = (ApkFileInfo) o;
		return (JceUtil.equals(this.apkId, that.apkId))
				&& (JceUtil.equals(this.manifestMd5, that.manifestMd5))
				&& (JceUtil.equals(this.versionCode, that.versionCode))
				&& (JceUtil.equals(this.entries, that.entries));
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
		_os.write(this.apkId, 0);
		if (null != this.manifestMd5) {
			_os.write(this.manifestMd5, 1);
		}
		_os.write(this.versionCode, 2);
		// Skipping a null map means the receiver finds no tag 3 at all rather than an empty map.
		if (null != this.entries) {
			_os.write(this.entries, 3);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Each numeric read passes the current value as the fallback, so a missing tag keeps 0 on
		// a new instance.
		this.apkId = _is.read(this.apkId, 0, false);
		this.manifestMd5 = _is.readString(1, false);
		this.versionCode = _is.read(this.versionCode, 2, false);
		if (cache_entries == null) {
			cache_entries = new HashMap<String, Long>();
			String _key = "";
			Long _value = 0L;
			cache_entries.put(_key, _value);
		}
		this.entries = ((Map<String, Long>) _is.read(cache_entries, 3, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.apkId, "apkId");
		_ds.display(this.manifestMd5, "manifestMd5");
		_ds.display(this.versionCode, "versionCode");
		_ds.display(this.entries, "entries");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.apkId, true);
		_ds.displaySimple(this.manifestMd5, true);
		_ds.displaySimple(this.versionCode, true);
		_ds.displaySimple(this.entries, false);
	}
}
