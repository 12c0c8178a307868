/*
 * A paging request with a pageSize int at JCE tag 0 and an opaque pageContext byte array at tag 1.
 * writeTo always emits pageSize and emits pageContext only when it is non-null. readFrom reads
 * both tags as optional. Its layout matches GetHomepageRequest, with the byte array named
 * pageContext.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/*
 * 推荐页的请求
 */
public final class GetRecommendTabPageRequest extends JceStruct implements Cloneable {

	/**
	 * Read templates, built on the first readFrom and shared by all instances.
	 */
	static byte[] cache_pageContext;
	public int pageSize = 0;
	public byte[] pageContext = null;

	public GetRecommendTabPageRequest() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		GetRecommendTabPageRequest that = (GetRecommendTabPageRequest) o;
		// The byte array is compared through JceUtil.equals, the same helper used for the int.
		return (JceUtil.equals(this.pageSize, that.pageSize))
				&& (JceUtil.equals(this.pageContext, that.pageContext));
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
		// pageSize goes out even when 0, so tag 0 is always present in the encoded request.
		_os.write(this.pageSize, 0);
		if (null != this.pageContext) {
			_os.write(this.pageContext, 1);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// When tag 0 is absent, pageSize keeps the value passed in, which is 0 on a new object.
		this.pageSize = _is.read(this.pageSize, 0, false);
		// Made once on the first readFrom. Its single zero byte only marks tag 1 as a byte array.
		if (cache_pageContext == null) {
			cache_pageContext = new byte[1];
			byte _e0 = 0;
			cache_pageContext[0] = _e0;
		}
		this.pageContext = ((byte[]) _is.read(cache_pageContext, 1, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.pageSize, "pageSize");
		_ds.display(this.pageContext, "pageContext");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.pageSize, true);
		_ds.displaySimple(this.pageContext, false);
	}
}
