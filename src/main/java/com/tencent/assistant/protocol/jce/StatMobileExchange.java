/*
 * Holds a six-field statistics record as a JCE struct under tags 0 to 5, where eventCounts is a
 * map with Byte keys and Short values. writeTo skips the map when it is null and always writes the
 * byte and long fields. readFrom decodes the map through a shared template holding one
 * Byte-to-Short entry, so the reader knows both types; every other field falls back to its current
 * value when its tag is absent.
 */
package com.tencent.assistant.protocol.jce;

import com.qq.taf.jce.JceDisplayer;
import com.qq.taf.jce.JceInputStream;
import com.qq.taf.jce.JceOutputStream;
import com.qq.taf.jce.JceStruct;
import com.qq.taf.jce.JceUtil;

import java.util.HashMap;
import java.util.Map;

/*
 * 手机互传统计
 */
public final class StatMobileExchange extends JceStruct implements Cloneable {

	/**
	 * Read templates, built on the first readFrom and shared by all instances.
	 */
	static Map cache_eventCounts;
	public byte type = 0;
	public long startTime = 0L;
	/**
	 * Starts as null, so writeTo omits tag 2 until a map is assigned; readFrom expects Byte keys
	 * and Short values.
	 */
	public Map eventCounts = null;
	public byte result = 0;
	public byte network = 0;
	public byte peak = 0;

	public StatMobileExchange() {
	}

	/**
	 * Returns the stored map itself, not a copy, so edits the caller makes reach the next writeTo.
	 */
	public Map getEventCounts() {
		return eventCounts;
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		StatMobileExchange that = (StatMobileExchange) o;
		return (JceUtil.equals(this.type, that.type))
				&& (JceUtil.equals(this.startTime, that.startTime))
				&& (JceUtil.equals(this.eventCounts, that.eventCounts))
				&& (JceUtil.equals(this.result, that.result))
				&& (JceUtil.equals(this.network, that.network))
				&& (JceUtil.equals(this.peak, that.peak));
	}

	/**
	 * Returns 0 for every instance after printing a stack trace from the caught exception.
	 */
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
		_os.write(this.type, 0);
		_os.write(this.startTime, 1);
		if (null != this.eventCounts) {
			_os.write(this.eventCounts, 2);
		}
		_os.write(this.result, 3);
		_os.write(this.network, 4);
		_os.write(this.peak, 5);
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.type = _is.read(this.type, 0, false);
		this.startTime = _is.read(this.startTime, 1, false);
		// The sample entry, with key 0 and value 0, only fixes the key and value types used to
		// decode tag 2.
		if (cache_eventCounts == null) {
			cache_eventCounts = new HashMap();
			Byte _key = 0;
			Short _value = 0;
			cache_eventCounts.put(_key, _value);
		}
		this.eventCounts = ((Map) _is.read(cache_eventCounts, 2, false));
		this.result = _is.read(this.result, 3, false);
		this.network = _is.read(this.network, 4, false);
		this.peak = _is.read(this.peak, 5, false);
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.type, "type");
		_ds.display(this.startTime, "startTime");
		_ds.display(this.eventCounts, "eventCounts");
		_ds.display(this.result, "result");
		_ds.display(this.network, "network");
		_ds.display(this.peak, "peak");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.type, true);
		_ds.displaySimple(this.startTime, true);
		_ds.displaySimple(this.eventCounts, true);
		_ds.displaySimple(this.result, true);
		_ds.displaySimple(this.network, true);
		_ds.displaySimple(this.peak, false);
	}
}
