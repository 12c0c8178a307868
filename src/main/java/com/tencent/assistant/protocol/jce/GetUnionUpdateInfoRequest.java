/*
 * A request carrying a raw list of DataUpdateInfo entries, updateInfos, as a required field at JCE
 * tag 0. writeTo always writes it, and readFrom fails if the tag is missing. equals compares the
 * list through JceUtil.equals.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/*
 * 数据版本的请求
 */
public final class GetUnionUpdateInfoRequest extends JceStruct implements Cloneable {

	/**
	 * Read templates, built on the first readFrom and shared by all instances.
	 */
	static ArrayList cache_updateInfos;
	/**
	 * Raw type, and elements read from the stream are DataUpdateInfo, as set by the template.
	 */
	public ArrayList updateInfos = null;

	public GetUnionUpdateInfoRequest() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		GetUnionUpdateInfoRequest that = (GetUnionUpdateInfoRequest) o;
		return (JceUtil.equals(this.updateInfos, that.updateInfos));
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
		// Written unconditionally, matching the required flag on read.
		_os.write(this.updateInfos, 0);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		// The list's single DataUpdateInfo is the element template the reader uses for this raw
		// list.
		if (cache_updateInfos == null) {
			cache_updateInfos = new ArrayList();
			DataUpdateInfo _item = new DataUpdateInfo();
			cache_updateInfos.add(_item);
		}
		// Unlike the optional lists in the response types, a stream without tag 0 does not decode
		// here.
		this.updateInfos = ((ArrayList) _is.read(cache_updateInfos, 0, true));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.updateInfos, "updateInfos");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.updateInfos, false);
	}
}
