/*
 * Holds one push message for the JCE protocol: an id, a title and text, a main and a second
 * action, icons, a template byte and string extras. writeTo emits the fields under numeric tags 0
 * to 8 and skips the optional ones that are null. readFrom reads them back under the same tags, so
 * the two methods must change together. readFrom decodes container and nested fields by passing
 * static prototype objects, which it builds on first use and shares across all instances. display
 * and displaySimple render the same fields in tag order.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/*
 * 推送的信息。
 */
public final class PushInfo extends JceStruct implements Cloneable {

	/**
	 * Prototypes for readFrom, created lazily on its first call and shared by every instance; they
	 * tell the stream which types to decode at tags 3, 4, 5, 7 and 8.
	 */
	static ArrayList cache_iconList;
	static PushIconInfo cache_logoIcon;
	static Map cache_extraData;
	public long id = 0L;
	public String title = "";
	public String content = "";
	public ActionUrl actionUrl = null;
	public ArrayList iconList = null;
	public PushIconInfo logoIcon = null;
	public byte pushTemplate = 0;
	public Map extraData = null;
	public ActionUrl minorActionUrl = null;

	static ActionUrl cache_actionUrl;

	static ActionUrl cache_minorActionUrl;

	public PushInfo() {
	}

	/**
	 * Stores the arguments as given, nulls included; writeTo later leaves out tags 4, 5, 7 and 8
	 * when their field is null.
	 */
	public PushInfo(long id, String title, String content, ActionUrl actionUrl,
			ArrayList iconList, PushIconInfo logoIcon, byte pushTemplate,
			Map extraData, ActionUrl minorActionUrl) {
		super();
		this.id = id;
		this.title = title;
		this.content = content;
		this.actionUrl = actionUrl;
		this.iconList = iconList;
		this.logoIcon = logoIcon;
		this.pushTemplate = pushTemplate;
		this.extraData = extraData;
		this.minorActionUrl = minorActionUrl;
	}

	public long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getContent() {
		return content;
	}

	public ActionUrl getActionUrl() {
		return actionUrl;
	}

	public ArrayList getIconList() {
		return iconList;
	}

	public byte getPushTemplate() {
		return pushTemplate;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		PushInfo that = (PushInfo) o;
		// Compares all nine fields through JceUtil.equals, so two messages match only when every
		// field, including nested structs and collections, is equal.
		return (JceUtil.equals(this.id, that.id))
				&& (JceUtil.equals(this.title, that.title))
				&& (JceUtil.equals(this.content, that.content))
				&& (JceUtil.equals(this.actionUrl, that.actionUrl))
				&& (JceUtil.equals(this.iconList, that.iconList))
				&& (JceUtil.equals(this.logoIcon, that.logoIcon))
				&& (JceUtil.equals(this.pushTemplate, that.pushTemplate))
				&& (JceUtil.equals(this.extraData, that.extraData))
				&& (JceUtil.equals(this.minorActionUrl, that.minorActionUrl));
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
		// Tags 0 to 3 and 6 are written without a null check, and readFrom requires tags 0 to 3.
		_os.write(this.id, 0);
		_os.write(this.title, 1);
		_os.write(this.content, 2);
		_os.write(this.actionUrl, 3);
		// Optional fields are left out of the stream when null, and readFrom then sees the tag as
		// absent.
		if (null != this.iconList) {
			_os.write(this.iconList, 4);
		}
		if (null != this.logoIcon) {
			_os.write(this.logoIcon, 5);
		}
		_os.write(this.pushTemplate, 6);
		if (null != this.extraData) {
			_os.write(this.extraData, 7);
		}
		if (null != this.minorActionUrl) {
			_os.write(this.minorActionUrl, 8);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// A true flag marks the tag as required; tags 4 to 8 pass false and may be missing from a
		// message.
		this.id = _is.read(this.id, 0, true);
		this.title = _is.readString(1, true);
		this.content = _is.readString(2, true);
		if (cache_actionUrl == null) {
			cache_actionUrl = new ActionUrl();
		}
		this.actionUrl = ((ActionUrl) _is.read(cache_actionUrl, 3, true));
		// A one-element list holding a PushIconInfo tells the stream that tag 4 is a list of
		// PushIconInfo.
		if (cache_iconList == null) {
			cache_iconList = new ArrayList();
			PushIconInfo _item = new PushIconInfo();
			cache_iconList.add(_item);
		}
		this.iconList = ((ArrayList) _is.read(cache_iconList, 4, false));
		if (cache_logoIcon == null) {
			cache_logoIcon = new PushIconInfo();
		}
		this.logoIcon = ((PushIconInfo) _is
				.read(cache_logoIcon, 5, false));
		// The current pushTemplate is passed as the fallback, so a missing tag 6 leaves it at 0 on
		// a new instance.
		this.pushTemplate = _is.read(this.pushTemplate, 6, false);
		// The one-entry prototype map marks tag 7 as a map from string keys to string values.
		if (cache_extraData == null) {
			cache_extraData = new HashMap();
			cache_extraData.put("", "");
		}
		this.extraData = ((Map) _is.read(cache_extraData, 7, false));
		if (cache_minorActionUrl == null) {
			cache_minorActionUrl = new ActionUrl();
		}
		this.minorActionUrl = ((ActionUrl) _is.read(cache_minorActionUrl,
				8, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.id, "id");
		_ds.display(this.title, "title");
		_ds.display(this.content, "content");
		_ds.display(this.actionUrl, "actionUrl");
		_ds.display(this.iconList, "iconList");
		_ds.display(this.logoIcon, "logoIcon");
		_ds.display(this.pushTemplate, "pushTemplate");
		_ds.display(this.extraData, "extraData");
		_ds.display(this.minorActionUrl, "minorActionUrl");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.id, true);
		_ds.displaySimple(this.title, true);
		_ds.displaySimple(this.content, true);
		_ds.displaySimple(this.actionUrl, true);
		_ds.displaySimple(this.iconList, true);
		_ds.displaySimple(this.logoIcon, true);
		_ds.displaySimple(this.pushTemplate, true);
		_ds.displaySimple(this.extraData, true);
		// The flag is false only for the last field, which closes the field list.
		_ds.displaySimple(this.minorActionUrl, false);
	}
}
