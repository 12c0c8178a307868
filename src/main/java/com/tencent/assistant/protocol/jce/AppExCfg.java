/*
 * Describes one extra entry on a detail page: a numeric type plus an icon URL, a background color,
 * description text and a nested ActionUrl, carried on JCE tags 0 to 4. writeTo and readFrom walk
 * the tags in the same order. The nested ActionUrl is decoded through a shared template kept in a
 * static field.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 详情页的扩展入口: 1 礼包, 2 攻略, 3 花, 4 配置.
 */
public final class AppExCfg extends JceStruct implements Cloneable {

	/**
	 * Template ActionUrl handed to the input stream so it knows which struct type tag 4 holds. It
	 * is created on the first readFrom and then shared by all instances.
	 */
	static ActionUrl cache_actionUrl;
	public int type = 0;
	public String iconUrl = "";
	public String bgColor = "";
	public String description = "";
	public ActionUrl actionUrl = null;

	public AppExCfg() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		AppExCfg that = (AppExCfg) o;
		return (JceUtil.equals(this.type, that.type))
				&& (JceUtil.equals(this.iconUrl, that.iconUrl))
				&& (JceUtil.equals(this.bgColor, that.bgColor))
				&& (JceUtil.equals(this.description, that.description))
				&& (JceUtil.equals(this.actionUrl, that.actionUrl));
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
		// type is a primitive and is always written under tag 0. The three strings and actionUrl
		// are written only when non-null.
		_os.write(this.type, 0);
		if (null != this.iconUrl) {
			_os.write(this.iconUrl, 1);
		}
		if (null != this.bgColor) {
			_os.write(this.bgColor, 2);
		}
		if (null != this.description) {
			_os.write(this.description, 3);
		}
		if (null != this.actionUrl) {
			_os.write(this.actionUrl, 4);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.type = _is.read(this.type, 0, false);
		this.iconUrl = _is.readString(1, false);
		this.bgColor = _is.readString(2, false);
		this.description = _is.readString(3, false);
		// The template is built only once, on first use, and serves purely as a type guide.
		// actionUrl is assigned whatever read returns for tag 4.
		if (cache_actionUrl == null) {
			cache_actionUrl = new ActionUrl();
		}
		this.actionUrl = ((ActionUrl) _is.read(cache_actionUrl, 4, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.type, "type");
		_ds.display(this.iconUrl, "iconUrl");
		_ds.display(this.bgColor, "bgColor");
		_ds.display(this.description, "description");
		_ds.display(this.actionUrl, "actionUrl");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.type, true);
		_ds.displaySimple(this.iconUrl, true);
		_ds.displaySimple(this.bgColor, true);
		_ds.displaySimple(this.description, true);
		// actionUrl is the last field, so its call is the only one passing false.
		_ds.displaySimple(this.actionUrl, false);
	}
}
