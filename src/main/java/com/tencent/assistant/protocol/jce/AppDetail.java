/*
 * Full detail of one app: a base info struct, a list of installable versions, an extra detail
 * struct and a list of extra configs, on JCE tags 0 to 3. All four fields are references, so each
 * is written only when non-null. readFrom decodes them through lazily built static templates.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 应用详情: 基本信息与安装包列表.
 */
public final class AppDetail extends JceStruct implements Cloneable {

	static AppBaseInfo cache_baseInfo;
	static ArrayList<ApkInfo> cache_apkList;
	/**
	 * Field order here differs from the wire order: configList is tag 3 and detailEx tag 2 in
	 * writeTo and readFrom.
	 */
	static ArrayList<AppExCfg> cache_configList;
	static AppDetailEx cache_detailEx;
	public AppBaseInfo baseInfo = null;
	public ArrayList<ApkInfo> apkList = null;
	public ArrayList<AppExCfg> configList = null;
	public AppDetailEx detailEx = null;

	public AppDetail() {
	}

	/**
	 * Returns baseInfo; the accessor name differs from the field name.
	 */
	public AppBaseInfo getAppInfo() {
		return baseInfo;
	}

	public ArrayList<ApkInfo> getApkList() {
		return apkList;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		// Compares baseInfo, apkList, detailEx and configList through JceUtil.equals; nested
		// structs and list elements use their own equals.
		AppDetail that = (AppDetail) o;
		return (JceUtil.equals(this.baseInfo, that.baseInfo))
				&& (JceUtil.equals(this.apkList, that.apkList))
				&& (JceUtil.equals(this.detailEx, that.detailEx))
				&& (JceUtil.equals(this.configList, that.configList));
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
			// Shallow copy: the clone shares baseInfo, apkList, detailEx and configList with the
			// original.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		if (null != this.baseInfo) {
			_os.write(this.baseInfo, 0);
		}
		if (null != this.apkList) {
			_os.write(this.apkList, 1);
		}
		if (null != this.detailEx) {
			_os.write(this.detailEx, 2);
		}
		if (null != this.configList) {
			_os.write(this.configList, 3);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		if (cache_baseInfo == null) {
			cache_baseInfo = new AppBaseInfo();
		}
		this.baseInfo = ((AppBaseInfo) _is.read(cache_baseInfo, 0, false));
		// Each list template holds one new element whose class tells the decoder what to build for
		// each entry.
		if (cache_apkList == null) {
			cache_apkList = new ArrayList<ApkInfo>();
			ApkInfo _item = new ApkInfo();
			cache_apkList.add(_item);
		}
		this.apkList = ((ArrayList<ApkInfo>) _is.read(cache_apkList, 1, false));
		if (cache_detailEx == null) {
			cache_detailEx = new AppDetailEx();
		}
		this.detailEx = ((AppDetailEx) _is.read(cache_detailEx, 2, false));
		// Same template pattern as apkList, here for the AppExCfg entries on tag 3.
		if (cache_configList == null) {
			cache_configList = new ArrayList<AppExCfg>();
			cache_configList.add(new AppExCfg());
		}
		this.configList = ((ArrayList<AppExCfg>) _is.read(cache_configList, 3, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.baseInfo, "baseInfo");
		_ds.display(this.apkList, "apkList");
		_ds.display(this.detailEx, "detailEx");
		_ds.display(this.configList, "configList");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.baseInfo, true);
		_ds.displaySimple(this.apkList, true);
		_ds.displaySimple(this.detailEx, true);
		_ds.displaySimple(this.configList, false);
	}
}
