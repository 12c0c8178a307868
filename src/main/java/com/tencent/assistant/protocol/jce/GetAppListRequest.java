/*
 * Paged list request holding a category id, a sort id, a page size and an opaque byte array of
 * context data, encoded as JCE tags 0 to 3. The three numbers are always written, while the byte
 * array is written only when non-null. readFrom mirrors this and uses a static one-byte template
 * to tell the stream that tag 3 is a byte array.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 按分类和排序获取应用列表的请求.
 */
public final class GetAppListRequest extends JceStruct implements Cloneable {

	static byte[] cache_contextData;
	public long categoryId = 0L;
	public int sortId = 0;
	public int pageSize = 0;
	/**
	 * The bytes are carried as given; this class never looks inside them.
	 */
	public byte[] contextData = null;

	public GetAppListRequest() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		GetAppListRequest that = (GetAppListRequest) o;
		return (JceUtil.equals(this.categoryId, that.categoryId))
				&& (JceUtil.equals(this.sortId, that.sortId))
				&& (JceUtil.equals(this.pageSize, that.pageSize))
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
			// The shallow clone shares the contextData array with the original.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		_os.write(this.categoryId, 0);
		_os.write(this.sortId, 1);
		_os.write(this.pageSize, 2);
		// Null contextData omits tag 3; the three numeric tags still go out, zeros included.
		if (null != this.contextData) {
			_os.write(this.contextData, 3);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// Numeric reads fall back to the current values, giving 0 on a new instance.
		this.categoryId = _is.read(this.categoryId, 0, false);
		this.sortId = _is.read(this.sortId, 1, false);
		this.pageSize = _is.read(this.pageSize, 2, false);
		// The one-element array built on first use only marks tag 3 as a byte array; its single
		// byte is never sent or expected.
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
		_ds.display(this.categoryId, "categoryId");
		_ds.display(this.sortId, "sortId");
		_ds.display(this.pageSize, "pageSize");
		_ds.display(this.contextData, "contextData");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.categoryId, true);
		_ds.displaySimple(this.sortId, true);
		_ds.displaySimple(this.pageSize, true);
		// The last field passes false to end the output without a separator.
		_ds.displaySimple(this.contextData, false);
	}
}
