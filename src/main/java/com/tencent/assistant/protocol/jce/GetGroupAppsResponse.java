/*
 * Carries one page of grouped app data: a version, an AppGroup list, a CardItem list, a
 * ColorCardItem list, a hasNext byte, an opaque contextData blob and a firstPageFlag byte. writeTo
 * emits these under tags 0 through 6 in declaration order, and readFrom reads the same tags, each
 * as optional, so both methods must keep the same numbering. The three getters return the stored
 * lists themselves, so changes made through them change this object. The static cache fields hold
 * one-element templates, built lazily on the first readFrom and then reused by all instances.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 分组应用的一页.
 */
public final class GetGroupAppsResponse extends JceStruct implements Cloneable {

	/**
	 * There is one template for each reference field that needs an element or type prototype.
	 * Primitives need none, because their current value serves as the read default.
	 */
	static ArrayList<AppGroup> cache_groupList;
	static ArrayList<CardItem> cache_appGroupItems;
	static ArrayList<ColorCardItem> cache_extraList;
	static byte[] cache_contextData;
	public long version = 0L;
	public ArrayList<AppGroup> groupList = null;
	public ArrayList<CardItem> appGroupItems = null;
	public ArrayList<ColorCardItem> extraList = null;
	public byte hasNext = 0;
	public byte[] contextData = null;
	public byte firstPageFlag = 0;

	public GetGroupAppsResponse() {
	}

	public ArrayList<AppGroup> getGroupList() {
		return groupList;
	}

	public ArrayList<CardItem> getAppGroupItems() {
		return appGroupItems;
	}

	public ArrayList<ColorCardItem> getExtraList() {
		return extraList;
	}

	/**
	 * Compares all seven fields in tag order through JceUtil.equals, and a null argument yields
	 * false.
	 */
	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		GetGroupAppsResponse that = (GetGroupAppsResponse) o;
		return (JceUtil.equals(this.version, that.version))
				&& (JceUtil.equals(this.groupList, that.groupList))
				&& (JceUtil.equals(this.appGroupItems, that.appGroupItems))
				&& (JceUtil.equals(this.extraList, that.extraList))
				&& (JceUtil.equals(this.hasNext, that.hasNext))
				&& (JceUtil.equals(this.contextData, that.contextData))
				&& (JceUtil.equals(this.firstPageFlag, that.firstPageFlag));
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
		// version, hasNext and firstPageFlag are primitives and are always written, even when 0.
		// The list and byte-array fields are skipped when null.
		_os.write(this.version, 0);
		if (null != this.groupList) {
			_os.write(this.groupList, 1);
		}
		if (null != this.appGroupItems) {
			_os.write(this.appGroupItems, 2);
		}
		if (null != this.extraList) {
			_os.write(this.extraList, 3);
		}
		_os.write(this.hasNext, 4);
		if (null != this.contextData) {
			_os.write(this.contextData, 5);
		}
		_os.write(this.firstPageFlag, 6);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Reads in ascending tag order from 0 to 6, matching writeTo. An absent optional tag does
		// not stop the read.
		this.version = _is.read(this.version, 0, false);
		// The first call builds the template with a single blank AppGroup, and later calls reuse
		// it.
		if (cache_groupList == null) {
			cache_groupList = new ArrayList<AppGroup>();
			AppGroup _item = new AppGroup();
			cache_groupList.add(_item);
		}
		this.groupList = ((ArrayList<AppGroup>) _is.read(cache_groupList, 1, false));
		if (cache_appGroupItems == null) {
			cache_appGroupItems = new ArrayList<CardItem>();
			CardItem _item = new CardItem();
			cache_appGroupItems.add(_item);
		}
		this.appGroupItems = ((ArrayList<CardItem>) _is.read(cache_appGroupItems, 2, false));
		if (cache_extraList == null) {
			cache_extraList = new ArrayList<ColorCardItem>();
			ColorCardItem _item = new ColorCardItem();
			cache_extraList.add(_item);
		}
		this.extraList = ((ArrayList<ColorCardItem>) _is.read(cache_extraList, 3, false));
		this.hasNext = _is.read(this.hasNext, 4, false);
		// The one-byte zero array only signals the expected byte[] type for tag 5 to the reader.
		if (cache_contextData == null) {
			cache_contextData = new byte[1];
			byte _e0 = 0;
			cache_contextData[0] = _e0;
		}
		this.contextData = ((byte[]) _is.read(cache_contextData, 5, false));
		// Passing firstPageFlag itself as the default keeps 0 on a fresh object when tag 6 is
		// absent.
		this.firstPageFlag = _is.read(this.firstPageFlag, 6, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.version, "version");
		_ds.display(this.groupList, "groupList");
		_ds.display(this.appGroupItems, "appGroupItems");
		_ds.display(this.extraList, "extraList");
		_ds.display(this.hasNext, "hasNext");
		_ds.display(this.contextData, "contextData");
		_ds.display(this.firstPageFlag, "firstPageFlag");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		// Each displaySimple call passes true except the last, which passes false for
		// firstPageFlag.
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.version, true);
		_ds.displaySimple(this.groupList, true);
		_ds.displaySimple(this.appGroupItems, true);
		_ds.displaySimple(this.extraList, true);
		_ds.displaySimple(this.hasNext, true);
		_ds.displaySimple(this.contextData, true);
		_ds.displaySimple(this.firstPageFlag, false);
	}
}
