/*
 * Stand-in for the QQ sign-in SDK's device-lock TLV base: the framing that TestIt checks. A TLV is
 * a two-byte type, a two-byte body length and the body; numbers are big-endian, byte strings in a
 * body carry a two-byte length before them.
 */
package oicq.wlogin_sdk.devicelock;

import java.io.ByteArrayOutputStream;

import oicq.wlogin_sdk.tools.util;

public class TLV_Base {
	private final int type;
	/** The whole TLV: type, body length, body. */
	private byte[] buf;
	/** Read position in the body while a subclass parses it. */
	private int pos;

	protected TLV_Base(int type) {
		this.type = type;
		this.buf = new byte[4];
		util.int16_to_buf(buf, 0, type);
	}

	public int get_type() {
		return type;
	}

	public byte[] get_buf() {
		return buf;
	}

	public int get_size() {
		return buf.length;
	}

	public int get_data_len() {
		return buf.length - 4;
	}

	public byte[] get_data() {
		byte[] data = new byte[buf.length - 4];
		System.arraycopy(buf, 4, data, 0, data.length);
		return data;
	}

	/**
	 * Takes the first len bytes of data as the body, frames it and parses the fields from it.
	 */
	public void set_data(byte[] data, int len) {
		buf = new byte[4 + len];
		util.int16_to_buf(buf, 0, type);
		util.int16_to_buf(buf, 2, len);
		System.arraycopy(data, 0, buf, 4, len);
		pos = 4;
		parse();
	}

	/**
	 * Takes the first len bytes of data as the whole TLV and parses the body.
	 */
	public void set_buf(byte[] data, int len) {
		set_data(copy(data, 4, len - 4), len - 4);
	}

	/**
	 * Frames the body written by a generate method and returns the whole TLV.
	 */
	protected byte[] frame(ByteArrayOutputStream body) {
		byte[] data = body.toByteArray();
		set_data(data, data.length);
		return buf;
	}

	protected static void put_int32(ByteArrayOutputStream out, long value) {
		byte[] b = new byte[4];
		util.int32_to_buf(b, 0, (int) value);
		out.write(b, 0, 4);
	}

	/** A byte string after its two-byte length; null is written as empty. */
	protected static void put_bytes(ByteArrayOutputStream out, byte[] value) {
		if (value == null) {
			value = new byte[0];
		}
		byte[] b = new byte[2];
		util.int16_to_buf(b, 0, value.length);
		out.write(b, 0, 2);
		out.write(value, 0, value.length);
	}

	/** Reads the fields out of the body; the base TLV has none. */
	protected void parse() {
	}

	protected int read_int8() {
		return util.buf_to_int8(buf, pos++);
	}

	protected int read_int16() {
		int value = util.buf_to_int16(buf, pos);
		pos += 2;
		return value;
	}

	protected int read_int32() {
		int value = util.buf_to_int32(buf, pos);
		pos += 4;
		return value;
	}

	/** A byte string after its two-byte length. */
	protected byte[] read_bytes() {
		int len = read_int16();
		byte[] value = copy(buf, pos, len);
		pos += len;
		return value;
	}

	protected static byte[] copy(byte[] src, int from, int len) {
		byte[] dst = new byte[len];
		System.arraycopy(src, from, dst, 0, len);
		return dst;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "[type=0x" + Integer.toHexString(type) + ", len=" + get_data_len()
				+ ", data=" + util.buf_to_string(get_data()) + "]";
	}
}
