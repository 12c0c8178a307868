/*
 * Stand-in for the JCE runtime's JceOutputStream (com.qq.taf.jce), which no registry serves.
 *
 * The encoding is this stand-in's own. Each field is a type byte, then its tag as an unsigned
 * varint, then its value:
 *   INT     zigzag varint (boolean, byte, short, int and long alike, so widths read into each other)
 *   FLOAT   4 bytes, DOUBLE 8 bytes (IEEE 754, big-endian)
 *   STRING  varint length, then the bytes in the stream's encoding (UTF-8 unless set)
 *   BYTES   varint length, then the bytes
 *   LIST    varint count, then each element as a field with tag 0
 *   MAP     varint count, then each key as a field with tag 0 and its value with tag 1
 *   STRUCT  the struct's own fields, closed by an END byte
 */
package com.qq.taf.jce;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.Map;

public class JceOutputStream {

	static final int INT = 1;
	static final int FLOAT = 2;
	static final int DOUBLE = 3;
	static final int STRING = 4;
	static final int BYTES = 5;
	static final int LIST = 6;
	static final int MAP = 7;
	static final int STRUCT = 8;
	static final int END = 9;

	private final ByteArrayOutputStream out = new ByteArrayOutputStream(128);
	private String encoding = "UTF-8";

	public JceOutputStream() {
	}

	public int setServerEncoding(String encoding) {
		this.encoding = encoding;
		return 0;
	}

	public byte[] toByteArray() {
		return out.toByteArray();
	}

	private void head(int type, int tag) {
		out.write(type);
		varint(tag);
	}

	private void varint(long v) {
		while ((v & ~0x7FL) != 0) {
			out.write((int) ((v & 0x7F) | 0x80));
			v >>>= 7;
		}
		out.write((int) v);
	}

	public void write(boolean v, int tag) {
		write(v ? 1L : 0L, tag);
	}

	public void write(byte v, int tag) {
		write((long) v, tag);
	}

	public void write(short v, int tag) {
		write((long) v, tag);
	}

	public void write(int v, int tag) {
		write((long) v, tag);
	}

	public void write(long v, int tag) {
		head(INT, tag);
		varint((v << 1) ^ (v >> 63));
	}

	public void write(float v, int tag) {
		head(FLOAT, tag);
		int bits = Float.floatToIntBits(v);
		for (int shift = 24; shift >= 0; shift -= 8) {
			out.write(bits >>> shift);
		}
	}

	public void write(double v, int tag) {
		head(DOUBLE, tag);
		long bits = Double.doubleToLongBits(v);
		for (int shift = 56; shift >= 0; shift -= 8) {
			out.write((int) (bits >>> shift));
		}
	}

	public void write(String v, int tag) {
		byte[] bytes;
		try {
			bytes = v.getBytes(encoding);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalArgumentException(e);
		}
		head(STRING, tag);
		varint(bytes.length);
		out.write(bytes, 0, bytes.length);
	}

	public void write(byte[] v, int tag) {
		head(BYTES, tag);
		varint(v.length);
		out.write(v, 0, v.length);
	}

	public void write(JceStruct v, int tag) {
		head(STRUCT, tag);
		v.writeTo(this);
		out.write(END);
	}

	/** A null list is written as an empty one, as the JCE runtime does. */
	public <T> void write(Collection<T> v, int tag) {
		head(LIST, tag);
		varint(v == null ? 0 : v.size());
		if (v != null) {
			for (T e : v) {
				write(e, 0);
			}
		}
	}

	public <K, V> void write(Map<K, V> v, int tag) {
		head(MAP, tag);
		varint(v.size());
		for (Map.Entry<K, V> e : v.entrySet()) {
			write(e.getKey(), 0);
			write(e.getValue(), 1);
		}
	}

	/** Writes a list or map element by its runtime type. */
	public void write(Object v, int tag) {
		if (v instanceof Boolean) {
			write(((Boolean) v).booleanValue(), tag);
		} else if (v instanceof Float) {
			write(((Float) v).floatValue(), tag);
		} else if (v instanceof Double) {
			write(((Double) v).doubleValue(), tag);
		} else if (v instanceof Number) {
			write(((Number) v).longValue(), tag);
		} else if (v instanceof String) {
			write((String) v, tag);
		} else if (v instanceof byte[]) {
			write((byte[]) v, tag);
		} else if (v instanceof JceStruct) {
			write((JceStruct) v, tag);
		} else if (v instanceof Collection) {
			write((Collection<?>) v, tag);
		} else if (v instanceof Map) {
			write((Map<?, ?>) v, tag);
		} else {
			throw new IllegalArgumentException("can't write " + (v == null ? "null" : v.getClass().getName()));
		}
	}
}
