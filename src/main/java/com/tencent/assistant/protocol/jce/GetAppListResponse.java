/*
 * Carries one page of app entries with paging fields, encoding them to and decoding them from a
 * JCE tagged stream. writeTo emits timestamp, appList, hasNext and contextData under tags 0 to 3.
 * readFrom reads those same tags back, so the two methods must keep identical tag numbers for a
 * round trip to work. display and displaySimple print the four fields in tag order.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 应用列表的一页.
 */
public final class GetAppListResponse extends JceStruct implements Cloneable {

	/**
	 * Created lazily on the first readFrom and then shared by every instance. Its single
	 * SimpleAppInfo element only tells the reader which element type to build for tag 1.
	 */
	static ArrayList<SimpleAppInfo> cache_appList;
	/**
	 * Built once as a one-byte template so that tag 3 is decoded as a byte array; its content is
	 * never used as data.
	 */
	static byte[] cache_contextData;
	public long timestamp = 0L;
	public ArrayList<SimpleAppInfo> appList = null;
	public byte hasNext = 0;
	public byte[] contextData = null;

	public GetAppListResponse() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		GetAppListResponse that = (GetAppListResponse) o;
		return (JceUtil.equals(this.timestamp, that.timestamp))
				&& (JceUtil.equals(this.appList, that.appList))
				&& (JceUtil.equals(this.hasNext, that.hasNext))
				&& (JceUtil.equals(this.contextData, that.contextData));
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
		_os.write(this.timestamp, 0);
		// A null list is left out of the stream entirely, so the reader finds tag 1 absent. The
		// timestamp and hasNext primitives are always written, even when zero.
		if (null != this.appList) {
			_os.write(this.appList, 1);
		}
		_os.write(this.hasNext, 2);
		if (null != this.contextData) {
			_os.write(this.contextData, 3);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Every read marks its tag as not required and passes the field's current value or a
		// template as the fallback.
		this.timestamp = _is.read(this.timestamp, 0, false);
		if (cache_appList == null) {
			cache_appList = new ArrayList<SimpleAppInfo>();
			SimpleAppInfo _item = new SimpleAppInfo();
			cache_appList.add(_item);
		}
		this.appList = ((ArrayList<SimpleAppInfo>) _is.read(cache_appList, 1, false));
		this.hasNext = _is.read(this.hasNext, 2, false);
		if (cache_contextData == null) {
			cache_contextData = new byte[1];
			byte _e0 = 0;
			cache_contextData[0] = _e0;
		}
		this.contextData = ((byte[]) _is.read(cache_contextData, 3, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.timestamp, "timestamp");
		_ds.display(this.appList, "appList");
		_ds.display(this.hasNext, "hasNext");
		_ds.display(this.contextData, "contextData");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		// The trailing flag is true for every field except the last one; a new field added at the
		// end must take over the false.
		_ds.displaySimple(this.timestamp, true);
		_ds.displaySimple(this.appList, true);
		_ds.displaySimple(this.hasNext, true);
		_ds.displaySimple(this.contextData, false);
	}
}
