/*
 * Request carrying a list of AppDetailParam entries as JCE tag 0; the list can be passed to the
 * second constructor or assigned later. readFrom decodes it through a static one-element template
 * list that tells the stream the element type.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/**
 * 获取应用详情的请求.
 */
public final class GetAppDetailRequest extends JceStruct implements Cloneable {

	static ArrayList<AppDetailParam> cache_params;
	public ArrayList<AppDetailParam> params = null;

	public GetAppDetailRequest() {
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to that list show up
	 * in this request.
	 */
	public GetAppDetailRequest(ArrayList<AppDetailParam> params) {
		this.params = params;
	}

	public ArrayList<AppDetailParam> getParams() {
		return params;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		GetAppDetailRequest that = (GetAppDetailRequest) o;
		// Equality is decided by comparing the parameter lists.
		return (JceUtil.equals(this.params, that.params));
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
			// The clone shares the params list with the original.
			o = super.clone();
		} catch (CloneNotSupportedException ex) {
			assert (false);
		}
		return o;
	}

	@Override
	public void writeTo(JceOutputStream _os) {
		// A null list writes nothing, giving an empty body.
		if (null != this.params) {
			_os.write(this.params, 0);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// The template is created once on the first decode and reused by every later instance.
		if (cache_params == null) {
			cache_params = new ArrayList<AppDetailParam>();
			AppDetailParam _item = new AppDetailParam();
			cache_params.add(_item);
		}
		this.params = ((ArrayList<AppDetailParam>) _is.read(cache_params, 0, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.params, "params");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.params, false);
	}
}
