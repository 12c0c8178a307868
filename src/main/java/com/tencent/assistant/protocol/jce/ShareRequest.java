/*
 * Builds the payload of a share request: a long app id plus title, summary, content and icon url
 * strings. Callers fill it through the setters or the public fields, then writeTo serializes appId
 * at tag 0 and the four strings at tags 1 to 4, skipping any string that is null. readFrom reads
 * the same five tags back, each with false as the third argument. No static templates are needed,
 * since every field is a primitive or a String.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/*
 * 分享的请求
 */
public final class ShareRequest extends JceStruct implements Cloneable {

	public long appId = 0L;
	public String title = "";
	public String summary = "";
	public String content = "";
	public String iconUrl = "";

	public ShareRequest() {
	}

	/**
	 * The setters assign without checks, so passing null to a string setter leaves that tag out of
	 * the next writeTo.
	 */
	public void setAppId(long appId) {
		this.appId = appId;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		ShareRequest that = (ShareRequest) o;
		return (JceUtil.equals(this.appId, that.appId))
				&& (JceUtil.equals(this.title, that.title))
				&& (JceUtil.equals(this.summary, that.summary))
				&& (JceUtil.equals(this.content, that.content))
				&& (JceUtil.equals(this.iconUrl, that.iconUrl));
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
		// appId is a primitive and always written; for example, title "a" with summary, content
		// and iconUrl null writes tags 0 and 1 only.
		_os.write(this.appId, 0);
		if (null != this.title) {
			_os.write(this.title, 1);
		}
		if (null != this.summary) {
			_os.write(this.summary, 2);
		}
		if (null != this.content) {
			_os.write(this.content, 3);
		}
		if (null != this.iconUrl) {
			_os.write(this.iconUrl, 4);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.appId = _is.read(this.appId, 0, false);
		this.title = _is.readString(1, false);
		this.summary = _is.readString(2, false);
		this.content = _is.readString(3, false);
		this.iconUrl = _is.readString(4, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.appId, "appId");
		_ds.display(this.title, "title");
		_ds.display(this.summary, "summary");
		_ds.display(this.content, "content");
		_ds.display(this.iconUrl, "iconUrl");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// Every field but iconUrl is passed true; iconUrl, the last, gets false.
		_ds.displaySimple(this.appId, true);
		_ds.displaySimple(this.title, true);
		_ds.displaySimple(this.summary, true);
		_ds.displaySimple(this.content, true);
		_ds.displaySimple(this.iconUrl, false);
	}
}
