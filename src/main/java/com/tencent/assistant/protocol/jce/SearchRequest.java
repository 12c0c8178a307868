/*
 * Carries one search query for the JCE protocol: the keyword, opaque context bytes, a page size, a
 * scene number and a search id. writeTo puts the keyword at tag 0 and the other fields at tags 1
 * to 4, leaving out tag 1 when contextData is null. readFrom reads the same tags back and requires
 * only the keyword.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/*
 * 搜索请求的包
 */
public final class SearchRequest extends JceStruct implements Cloneable {

	/**
	 * A prototype built on the first readFrom call and shared by all instances; it marks tag 1 as
	 * a byte array.
	 */
	static byte[] cache_contextData;
	public String keyword = "";
	public byte[] contextData = null;
	public int pageSize = 0;
	public int searchScene = 0;
	public long searchId = 0L;

	public SearchRequest() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		SearchRequest that = (SearchRequest) o;
		return (JceUtil.equals(this.keyword, that.keyword))
				&& (JceUtil.equals(this.contextData, that.contextData))
				&& (JceUtil.equals(this.pageSize, that.pageSize))
				&& (JceUtil.equals(this.searchScene, that.searchScene))
				&& (JceUtil.equals(this.searchId, that.searchId));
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
		_os.write(this.keyword, 0);
		// When contextData is null, tag 1 is not written and readFrom on the other side sees it as
		// absent.
		if (null != this.contextData) {
			_os.write(this.contextData, 1);
		}
		_os.write(this.pageSize, 2);
		_os.write(this.searchScene, 3);
		_os.write(this.searchId, 4);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.keyword = _is.readString(0, true);
		if (cache_contextData == null) {
			cache_contextData = new byte[1];
			byte _e0 = 0;
			cache_contextData[0] = _e0;
		}
		this.contextData = ((byte[]) _is.read(cache_contextData, 1, false));
		// Missing optional tags keep the field's current value, 0 for a fresh instance.
		this.pageSize = _is.read(this.pageSize, 2, false);
		this.searchScene = _is.read(this.searchScene, 3, false);
		this.searchId = _is.read(this.searchId, 4, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.keyword, "keyword");
		_ds.display(this.contextData, "contextData");
		_ds.display(this.pageSize, "pageSize");
		_ds.display(this.searchScene, "searchScene");
		_ds.display(this.searchId, "searchId");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.keyword, true);
		_ds.displaySimple(this.contextData, true);
		_ds.displaySimple(this.pageSize, true);
		_ds.displaySimple(this.searchScene, true);
		// The flag is false only for the last field, which closes the field list.
		_ds.displaySimple(this.searchId, false);
	}
}
