/*
 * Wraps a list of StatReportItem records as one JCE struct under tag 0. writeTo encodes the list,
 * and readFrom decodes it back using a one-element template list so the decoder knows the element
 * type. equals compares the lists through JceUtil. clone is Object.clone, so a copy shares the
 * same list object with the original.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.ArrayList;

/*
 * 统计上报的请求
 */
public final class StatReportRequest extends JceStruct implements Cloneable {

	/**
	 * Read templates, built on the first readFrom and shared by all instances.
	 */
	static ArrayList cache_items;
	/**
	 * Tag 0 is read as required (readFrom passes true), so a stream without tag 0 cannot be
	 * decoded into this struct.
	 */
	public ArrayList items = null;

	public StatReportRequest() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		StatReportRequest that = (StatReportRequest) o;
		return (JceUtil.equals(this.items, that.items));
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
		_os.write(this.items, 0);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		if (cache_items == null) {
			cache_items = new ArrayList();
			// This single StatReportItem is only the element prototype that tells the decoder what
			// type each list entry has.
			StatReportItem _item = new StatReportItem();
			cache_items.add(_item);
		}
		this.items = ((ArrayList) _is.read(cache_items, 0, true));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.items, "items");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.items, false);
	}
}
