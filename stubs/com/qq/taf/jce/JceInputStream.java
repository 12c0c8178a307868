/*
 * Stand-in for the JCE runtime's JceInputStream (com.qq.taf.jce), which no registry serves. It reads
 * the encoding that JceOutputStream describes. A read looks its tag up among the fields of the struct
 * being read, in any order; fields it is not asked for are skipped. An absent optional tag gives
 * back the value passed in (null for strings, arrays, lists, maps and structs); an absent required
 * tag, a value of another type or bytes that end early throw JceDecodeException.
 */
package com.qq.taf.jce;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class JceInputStream {

	private final byte[] buf;
	private int pos;
	/** Where the fields of the struct being read begin. */
	private int scope;
	private String encoding = "UTF-8";

	public JceInputStream(byte[] data) {
		this(data, 0);
	}

	public JceInputStream(byte[] data, int offset) {
		this.buf = data;
		this.scope = offset;
	}

	public int setServerEncoding(String encoding) {
		this.encoding = encoding;
		return 0;
	}

	private int u8() {
		if (pos >= buf.length) {
			throw new JceDecodeException("data ends early at " + pos);
		}
		return buf[pos++] & 0xFF;
	}

	private long varint() {
		long v = 0;
		for (int shift = 0; shift < 64; shift += 7) {
			int b = u8();
			v |= (long) (b & 0x7F) << shift;
			if ((b & 0x80) == 0) {
				return v;
			}
		}
		throw new JceDecodeException("bad varint at " + pos);
	}

	private int length() {
		long n = varint();
		if (n < 0 || n > buf.length - pos) {
			throw new JceDecodeException("bad length " + n + " at " + pos);
		}
		return (int) n;
	}

	/** Finds the tag among the current struct's fields and leaves pos at its value; -1 if absent. */
	private int find(int tag, boolean required) {
		pos = scope;
		while (pos < buf.length) {
			int type = u8();
			if (type == JceOutputStream.END) {
				break;
			}
			if (varint() == tag) {
				return type;
			}
			skip(type);
		}
		if (required) {
			throw new JceDecodeException("required tag " + tag + " is absent");
		}
		return -1;
	}

	private void skip(int type) {
		switch (type) {
		case JceOutputStream.INT:
			varint();
			break;
		case JceOutputStream.FLOAT:
			pos += 4;
			break;
		case JceOutputStream.DOUBLE:
			pos += 8;
			break;
		case JceOutputStream.STRING:
		case JceOutputStream.BYTES:
			int n = length();
			pos += n;
			break;
		case JceOutputStream.LIST:
		case JceOutputStream.MAP:
			long count = varint() * (type == JceOutputStream.MAP ? 2 : 1);
			for (long i = 0; i < count; i++) {
				int t = u8();
				varint();
				skip(t);
			}
			break;
		case JceOutputStream.STRUCT:
			for (int t = u8(); t != JceOutputStream.END; t = u8()) {
				varint();
				skip(t);
			}
			break;
		default:
			throw new JceDecodeException("unknown type " + type + " at " + (pos - 1));
		}
		if (pos > buf.length) {
			throw new JceDecodeException("data ends early");
		}
	}

	private static void expect(int type, int wanted, int tag) {
		if (type != wanted) {
			throw new JceDecodeException("tag " + tag + " has type " + type + ", not " + wanted);
		}
	}

	private long readInt() {
		long z = varint();
		return (z >>> 1) ^ -(z & 1);
	}

	private double readFloating(int type, int tag) {
		if (type == JceOutputStream.INT) {
			return readInt();
		}
		if (type != JceOutputStream.FLOAT) {
			expect(type, JceOutputStream.DOUBLE, tag);
		}
		int n = type == JceOutputStream.FLOAT ? 4 : 8;
		long bits = 0;
		for (int i = 0; i < n; i++) {
			bits = (bits << 8) | u8();
		}
		return n == 4 ? Float.intBitsToFloat((int) bits) : Double.longBitsToDouble(bits);
	}

	public boolean read(boolean v, int tag, boolean required) {
		return read(v ? 1L : 0L, tag, required) != 0;
	}

	public byte read(byte v, int tag, boolean required) {
		return (byte) read((long) v, tag, required);
	}

	public short read(short v, int tag, boolean required) {
		return (short) read((long) v, tag, required);
	}

	public int read(int v, int tag, boolean required) {
		return (int) read((long) v, tag, required);
	}

	public long read(long v, int tag, boolean required) {
		int type = find(tag, required);
		if (type < 0) {
			return v;
		}
		expect(type, JceOutputStream.INT, tag);
		return readInt();
	}

	public float read(float v, int tag, boolean required) {
		int type = find(tag, required);
		return type < 0 ? v : (float) readFloating(type, tag);
	}

	public double read(double v, int tag, boolean required) {
		int type = find(tag, required);
		return type < 0 ? v : readFloating(type, tag);
	}

	public String readString(int tag, boolean required) {
		int type = find(tag, required);
		return type < 0 ? null : (String) value(type, "", tag);
	}

	public String read(String v, int tag, boolean required) {
		int type = find(tag, required);
		return type < 0 ? v : (String) value(type, "", tag);
	}

	public byte[] read(byte[] template, int tag, boolean required) {
		int type = find(tag, required);
		return type < 0 ? null : (byte[]) value(type, template, tag);
	}

	/** Reads a new struct of the template's class. */
	public JceStruct read(JceStruct template, int tag, boolean required) {
		int type = find(tag, required);
		return type < 0 ? null : (JceStruct) value(type, template, tag);
	}

	/** Reads a list or map whose elements are of the types of the template's first element. */
	@SuppressWarnings("unchecked")
	public <T> T read(T template, int tag, boolean required) {
		int type = find(tag, required);
		return type < 0 ? null : (T) value(type, template, tag);
	}

	/** Reads the value at pos, which has the given type, as one of the prototype's type. */
	private Object value(int type, Object proto, int tag) {
		if (proto instanceof Boolean) {
			expect(type, JceOutputStream.INT, tag);
			return readInt() != 0;
		} else if (proto instanceof Byte) {
			expect(type, JceOutputStream.INT, tag);
			return (byte) readInt();
		} else if (proto instanceof Short) {
			expect(type, JceOutputStream.INT, tag);
			return (short) readInt();
		} else if (proto instanceof Integer) {
			expect(type, JceOutputStream.INT, tag);
			return (int) readInt();
		} else if (proto instanceof Long) {
			expect(type, JceOutputStream.INT, tag);
			return readInt();
		} else if (proto instanceof Float) {
			return (float) readFloating(type, tag);
		} else if (proto instanceof Double) {
			return readFloating(type, tag);
		} else if (proto instanceof String) {
			expect(type, JceOutputStream.STRING, tag);
			int n = length();
			pos += n;
			try {
				return new String(buf, pos - n, n, encoding);
			} catch (UnsupportedEncodingException e) {
				throw new JceDecodeException(e.toString());
			}
		} else if (proto instanceof byte[]) {
			expect(type, JceOutputStream.BYTES, tag);
			int n = length();
			byte[] out = new byte[n];
			System.arraycopy(buf, pos, out, 0, n);
			pos += n;
			return out;
		} else if (proto instanceof JceStruct) {
			expect(type, JceOutputStream.STRUCT, tag);
			JceStruct s;
			try {
				s = (JceStruct) proto.getClass().getDeclaredConstructor().newInstance();
			} catch (ReflectiveOperationException e) {
				throw new JceDecodeException("can't make " + proto.getClass().getName() + ": " + e);
			}
			int outer = scope;
			scope = pos;
			s.readFrom(this);
			pos = scope;
			skip(JceOutputStream.STRUCT);
			scope = outer;
			return s;
		} else if (proto instanceof Collection) {
			expect(type, JceOutputStream.LIST, tag);
			Object element = first(((Collection<?>) proto));
			long n = varint();
			Collection<Object> out = newInstance(proto, new ArrayList<Object>());
			for (long i = 0; i < n; i++) {
				out.add(element(element));
			}
			return out;
		} else if (proto instanceof Map) {
			expect(type, JceOutputStream.MAP, tag);
			Map.Entry<?, ?> entry = (Map.Entry<?, ?>) first(((Map<?, ?>) proto).entrySet());
			long n = varint();
			Map<Object, Object> out = newInstance(proto, new HashMap<Object, Object>());
			for (long i = 0; i < n; i++) {
				Object k = element(entry == null ? null : entry.getKey());
				out.put(k, element(entry == null ? null : entry.getValue()));
			}
			return out;
		}
		throw new JceDecodeException("no template for tag " + tag);
	}

	/**
	 * The template's sample element. The structs build their templates lazily in shared statics,
	 * first the empty collection, then its sample, so a struct decoded on another thread at that
	 * moment can see the collection still empty: it waits a little for the sample.
	 */
	private static Object first(Collection<?> template) {
		for (int i = 0; i < 200 && template.isEmpty(); i++) {
			try {
				Thread.sleep(1);
			} catch (InterruptedException e) {
				break;
			}
		}
		Iterator<?> it = template.iterator();
		return it.hasNext() ? it.next() : null;
	}

	/** A new empty collection or map of the template's own class, where it has a public constructor. */
	@SuppressWarnings("unchecked")
	private static <T> T newInstance(Object proto, T fallback) {
		try {
			return (T) proto.getClass().getConstructor().newInstance();
		} catch (ReflectiveOperationException e) {
			return fallback;
		}
	}

	private Object element(Object proto) {
		int type = u8();
		int tag = (int) varint();
		return value(type, proto, tag);
	}
}
