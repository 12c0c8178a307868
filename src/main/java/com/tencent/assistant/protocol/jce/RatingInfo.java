/*
 * Summarizes ratings as a double averageRating under tag 0, a long ratingCount under tag 1 and an
 * Integer-to-Long map scoreCounts under tag 2, converted to and from the JCE tagged format.
 * readFrom decodes the map against a static one-entry template map built on first use, which fixes
 * the key and value types. writeTo always writes the two numbers but omits a null map. All three
 * tags are optional on read, and equals compares the three fields through JceUtil.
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
 * 评分信息
 */
public final class RatingInfo extends JceStruct implements Cloneable {

	/**
	 * Read templates, built on the first readFrom and shared by all instances.
	 */
	static Map cache_scoreCounts;
	/**
	 * Read with its current value as the fallback, so a missing tag 0 keeps the previous average.
	 */
	public double averageRating = 0.0;
	public long ratingCount = 0L;
	/**
	 * Keys are decoded as Integer and values as Long, following the template entry; the map stays
	 * null until it is set or read.
	 */
	public Map scoreCounts = null;

	public RatingInfo() {
	}

	@Override
	public boolean equals(Object o) {
		if (null == o) {
			return false;
		}
		// The cast assumes a RatingInfo; all three fields must match for the result to be true.
		RatingInfo that = (RatingInfo) o;
		return (JceUtil.equals(this.averageRating, that.averageRating))
				&& (JceUtil.equals(this.ratingCount, that.ratingCount))
				&& (JceUtil.equals(this.scoreCounts, that.scoreCounts));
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
		// The double and the long are written without checks; only the map can be null and so
		// needs one.
		_os.write(this.averageRating, 0);
		_os.write(this.ratingCount, 1);
		if (null != this.scoreCounts) {
			_os.write(this.scoreCounts, 2);
		}
	}

	@Override
	public void readFrom(JceInputStream _is) {
		this.averageRating = _is.read(this.averageRating, 0, false);
		this.ratingCount = _is.read(this.ratingCount, 1, false);
		// The single entry 0 to 0L exists only so the decoder knows to build Integer keys and Long
		// values; it is not copied into scoreCounts.
		if (cache_scoreCounts == null) {
			cache_scoreCounts = new HashMap();
			Integer _key = 0;
			Long _value = 0L;
			cache_scoreCounts.put(_key, _value);
		}
		// Tag 2 is optional, matching writeTo, which skips a null map.
		this.scoreCounts = ((Map) _is.read(cache_scoreCounts, 2, false));
	}

	@Override
	public void display(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.display(this.averageRating, "averageRating");
		_ds.display(this.ratingCount, "ratingCount");
		_ds.display(this.scoreCounts, "scoreCounts");
	}

	@Override
	public void displaySimple(StringBuilder _os, int _level) {
		JceDisplayer _ds = new JceDisplayer(_os, _level);
		_ds.displaySimple(this.averageRating, true);
		_ds.displaySimple(this.ratingCount, true);
		_ds.displaySimple(this.scoreCounts, false);
	}
}
