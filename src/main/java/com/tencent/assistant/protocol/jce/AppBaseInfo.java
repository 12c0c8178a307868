/*
 * Basic facts about an app, used as the base part of AppDetail: an id, names, a download count, a
 * nested RatingInfo and three more strings, encoded as JCE tags 0 to 7. writeTo and readFrom walk
 * the tags in ascending order. The static cache_ratingInfo template lets readFrom decode tag 4 as
 * a RatingInfo.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 应用详情里的基本信息.
 */
public final class AppBaseInfo extends JceStruct implements Cloneable {

	/**
	 * Shared by every instance and created on the first readFrom; only its class matters to the
	 * decoder.
	 */
	static RatingInfo cache_ratingInfo;
	public long appId = 0L;
	public String packageName = "";
	public String appName = "";
	public long downloadCount = 0L;
	public RatingInfo ratingInfo = null;
	public String allDataUrl = "";
	public String categoryName = "";
	public String author = "";

	public AppBaseInfo() {
	}

	/**
	 * Compares all eight fields with JceUtil.equals; the nested ratingInfo is compared by its own
	 * equals.
	 */
	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		AppBaseInfo that = (AppBaseInfo) o;
		return (JceUtil.equals(this.appId, that.appId))
				&& (JceUtil.equals(this.packageName, that.packageName))
				&& (JceUtil.equals(this.appName, that.appName))
				&& (JceUtil.equals(this.downloadCount, that.downloadCount))
				&& (JceUtil.equals(this.ratingInfo, that.ratingInfo))
				&& (JceUtil.equals(this.allDataUrl, that.allDataUrl))
				&& (JceUtil.equals(this.categoryName, that.categoryName))
				&& (JceUtil.equals(this.author, that.author));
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
	 * Shallow copy: the clone and the original share the same ratingInfo object.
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
		// appId and downloadCount (tags 0 and 3) are always written; every other field is written
		// only when non-null.
		_os.write(this.appId, 0);
		if (null != this.packageName) {
			_os.write(this.packageName, 1);
		}
		if (null != this.appName) {
			_os.write(this.appName, 2);
		}
		_os.write(this.downloadCount, 3);
		if (null != this.ratingInfo) {
			_os.write(this.ratingInfo, 4);
		}
		if (null != this.allDataUrl) {
			_os.write(this.allDataUrl, 5);
		}
		if (null != this.categoryName) {
			_os.write(this.categoryName, 6);
		}
		if (null != this.author) {
			_os.write(this.author, 7);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// The numeric reads fall back to the field's current value when their tag is absent, e.g.
		// appId stays 0 on a new instance.
		this.appId = _is.read(this.appId, 0, false);
		this.packageName = _is.readString(1, false);
		this.appName = _is.readString(2, false);
		this.downloadCount = _is.read(this.downloadCount, 3, false);
		// Built on first need and reused on every later decode.
		if (cache_ratingInfo == null) {
			cache_ratingInfo = new RatingInfo();
		}
		this.ratingInfo = ((RatingInfo) _is.read(cache_ratingInfo, 4, false));
		this.allDataUrl = _is.readString(5, false);
		this.categoryName = _is.readString(6, false);
		this.author = _is.readString(7, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.appId, "appId");
		_ds.display(this.packageName, "packageName");
		_ds.display(this.appName, "appName");
		_ds.display(this.downloadCount, "downloadCount");
		_ds.display(this.ratingInfo, "ratingInfo");
		_ds.display(this.allDataUrl, "allDataUrl");
		_ds.display(this.categoryName, "categoryName");
		_ds.display(this.author, "author");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		// Fields appear in tag order; the last passes false so no separator trails it.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.appId, true);
		_ds.displaySimple(this.packageName, true);
		_ds.displaySimple(this.appName, true);
		_ds.displaySimple(this.downloadCount, true);
		_ds.displaySimple(this.ratingInfo, true);
		_ds.displaySimple(this.allDataUrl, true);
		_ds.displaySimple(this.categoryName, true);
		_ds.displaySimple(this.author, false);
	}
}
