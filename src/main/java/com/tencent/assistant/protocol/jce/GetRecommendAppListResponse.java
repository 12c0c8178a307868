/*
 * A response wrapping one raw ArrayList, appList, whose elements are RecommendAppInfo, at JCE tag
 * 0. writeTo omits the list when it is null, and readFrom treats the tag as optional, so a body
 * without it still decodes.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/*
 * 推荐应用列表的响应
 */
public final class GetRecommendAppListResponse extends JceStruct implements Cloneable {

	/**
	 * Read templates, built on the first readFrom and shared by all instances.
	 */
	static ArrayList cache_appList;
	/**
	 * Declared raw, so callers must cast elements to RecommendAppInfo themselves.
	 */
	public ArrayList appList = null;

	public GetRecommendAppListResponse() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		GetRecommendAppListResponse that = (GetRecommendAppListResponse) o;
		return (JceUtil.equals(this.appList, that.appList));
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
		if (null != this.appList) {
			_os.write(this.appList, 0);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// The raw list has no generic type, so the single RecommendAppInfo in this template is
		// what tells the reader the element type.
		if (cache_appList == null) {
			cache_appList = new ArrayList();
			RecommendAppInfo _item = new RecommendAppInfo();
			cache_appList.add(_item);
		}
		// false marks tag 0 as optional, so a missing tag does not raise an error.
		this.appList = ((ArrayList) _is.read(cache_appList, 0, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.appList, "appList");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// With only one field, the separator flag is false.
		_ds.displaySimple(this.appList, false);
	}
}
