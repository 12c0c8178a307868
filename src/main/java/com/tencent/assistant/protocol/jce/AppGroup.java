/*
 * Describes a group of apps on JCE tags 0 to 7: an id, name, description, icon, a flag byte, a
 * count, a nested ActionUrl and a list of SimpleAppInfo entries. writeTo skips null strings, a
 * null ActionUrl and a null list, while readFrom reads each tag as optional. The nested struct and
 * the list are decoded through static templates that are created on the first readFrom and then
 * reused by every instance.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 一组应用 (专题、必备分组).
 */
public final class AppGroup extends JceStruct implements Cloneable {

	static ActionUrl cache_actionUrl;
	/**
	 * Template list for tag 7. It holds one SimpleAppInfo so the stream can tell the element type,
	 * which generic type erasure hides at runtime.
	 */
	static ArrayList<SimpleAppInfo> cache_appList;
	public int groupId = 0;
	public String groupName = "";
	public String groupDesc = "";
	public String groupIcon = "";
	public byte flag = 0;
	public int count = 0;
	public ActionUrl actionUrl = null;
	public ArrayList<SimpleAppInfo> appList = null;

	public AppGroup() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		AppGroup that = (AppGroup) o;
		return (JceUtil.equals(this.groupId, that.groupId))
				&& (JceUtil.equals(this.groupName, that.groupName))
				&& (JceUtil.equals(this.groupDesc, that.groupDesc))
				&& (JceUtil.equals(this.groupIcon, that.groupIcon))
				&& (JceUtil.equals(this.flag, that.flag))
				&& (JceUtil.equals(this.count, that.count))
				&& (JceUtil.equals(this.actionUrl, that.actionUrl))
				&& (JceUtil.equals(this.appList, that.appList));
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
		_os.write(this.groupId, 0);
		if (null != this.groupName) {
			_os.write(this.groupName, 1);
		}
		if (null != this.groupDesc) {
			_os.write(this.groupDesc, 2);
		}
		if (null != this.groupIcon) {
			_os.write(this.groupIcon, 3);
		}
		_os.write(this.flag, 4);
		// count is written as set and is not derived from appList, and nothing here keeps the two
		// in step. For example, a count of 12 with a 3-element list is encoded exactly as given.
		_os.write(this.count, 5);
		if (null != this.actionUrl) {
			_os.write(this.actionUrl, 6);
		}
		// An empty appList is still written. Only a null list leaves tag 7 out.
		if (null != this.appList) {
			_os.write(this.appList, 7);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.groupId = _is.read(this.groupId, 0, false);
		this.groupName = _is.readString(1, false);
		this.groupDesc = _is.readString(2, false);
		this.groupIcon = _is.readString(3, false);
		this.flag = _is.read(this.flag, 4, false);
		this.count = _is.read(this.count, 5, false);
		if (cache_actionUrl == null) {
			cache_actionUrl = new ActionUrl();
		}
		this.actionUrl = ((ActionUrl) _is.read(cache_actionUrl, 6, false));
		// The single placeholder element matters because an empty template would give the stream
		// no element type to decode into.
		if (cache_appList == null) {
			cache_appList = new ArrayList<SimpleAppInfo>();
			SimpleAppInfo _item = new SimpleAppInfo();
			cache_appList.add(_item);
		}
		// The cast is unchecked because read returns an untyped result for the list template.
		this.appList = ((ArrayList<SimpleAppInfo>) _is.read(cache_appList, 7, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.groupId, "groupId");
		_ds.display(this.groupName, "groupName");
		_ds.display(this.groupDesc, "groupDesc");
		_ds.display(this.groupIcon, "groupIcon");
		_ds.display(this.flag, "flag");
		_ds.display(this.count, "count");
		_ds.display(this.actionUrl, "actionUrl");
		_ds.display(this.appList, "appList");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.groupId, true);
		_ds.displaySimple(this.groupName, true);
		_ds.displaySimple(this.groupDesc, true);
		_ds.displaySimple(this.groupIcon, true);
		_ds.displaySimple(this.flag, true);
		_ds.displaySimple(this.count, true);
		_ds.displaySimple(this.actionUrl, true);
		// appList is printed last, so it gets the false flag.
		_ds.displaySimple(this.appList, false);
	}
}
