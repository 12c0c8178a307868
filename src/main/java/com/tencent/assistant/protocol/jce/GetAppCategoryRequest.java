/*
 * Request with no fields. writeTo emits nothing and readFrom consumes nothing, so the encoded body
 * is empty and the call is identified by its type alone; the display methods likewise append
 * nothing.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

/**
 * 获取应用分类的请求.
 */
public final class GetAppCategoryRequest extends JceStruct implements Cloneable {

	public GetAppCategoryRequest() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		// With no fields to compare, any non-null instance of this class equals any other.
		return o instanceof GetAppCategoryRequest;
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
			// There is no state to copy, so the clone is just a new instance.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
	}

	@Override
	public void readFrom(JceInputStream _is) {
	}

	@Override
	public void display(StringBuilder _os, int _level) {
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
	}
}
