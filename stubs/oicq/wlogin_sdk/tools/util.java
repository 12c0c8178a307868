/*
 * Stand-in for the QQ sign-in SDK's util: the big-endian byte/int helpers, the hex string
 * conversions and the log call that the login code and TestIt use.
 */
package oicq.wlogin_sdk.tools;

import android.content.Context;

public class util {

	/** Values handed to set_cp_pubkey, kept for the stand-in helper. */
	public static long cp_pubkey_appid;
	public static long cp_pubkey_subappid;

	/**
	 * Records the app id pair the helper works for. The stand-in has no server key to fetch.
	 */
	public static void set_cp_pubkey(Context context, long appid, long subAppid) {
		cp_pubkey_appid = appid;
		cp_pubkey_subappid = subAppid;
	}

	/** Unsigned byte at pos. */
	public static int buf_to_int8(byte[] buf, int pos) {
		return buf[pos] & 0xff;
	}

	/** Unsigned big-endian 16-bit value at pos. */
	public static int buf_to_int16(byte[] buf, int pos) {
		return ((buf[pos] & 0xff) << 8) | (buf[pos + 1] & 0xff);
	}

	/** Big-endian 32-bit value at pos. */
	public static int buf_to_int32(byte[] buf, int pos) {
		return ((buf[pos] & 0xff) << 24) | ((buf[pos + 1] & 0xff) << 16) | ((buf[pos + 2] & 0xff) << 8)
				| (buf[pos + 3] & 0xff);
	}

	public static void int8_to_buf(byte[] buf, int pos, int value) {
		buf[pos] = (byte) value;
	}

	public static void int16_to_buf(byte[] buf, int pos, int value) {
		buf[pos] = (byte) (value >>> 8);
		buf[pos + 1] = (byte) value;
	}

	public static void int32_to_buf(byte[] buf, int pos, int value) {
		buf[pos] = (byte) (value >>> 24);
		buf[pos + 1] = (byte) (value >>> 16);
		buf[pos + 2] = (byte) (value >>> 8);
		buf[pos + 3] = (byte) value;
	}

	/**
	 * Upper-case hex of the bytes, two digits each; "" for null.
	 */
	public static String buf_to_string(byte[] buf) {
		if (buf == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(buf.length * 2);
		for (byte b : buf) {
			sb.append(Character.forDigit((b >> 4) & 0xf, 16)).append(Character.forDigit(b & 0xf, 16));
		}
		return sb.toString().toUpperCase();
	}

	/**
	 * The bytes of a hex string as buf_to_string writes it; an empty array for null or for a string
	 * of odd length or with other characters.
	 */
	public static byte[] string_to_buf(String str) {
		if (str == null || str.length() % 2 != 0) {
			return new byte[0];
		}
		byte[] buf = new byte[str.length() / 2];
		for (int i = 0; i < buf.length; i++) {
			int hi = Character.digit(str.charAt(2 * i), 16);
			int lo = Character.digit(str.charAt(2 * i + 1), 16);
			if (hi < 0 || lo < 0) {
				return new byte[0];
			}
			buf[i] = (byte) ((hi << 4) | lo);
		}
		return buf;
	}

	public static void LOGI(String msg) {
		System.out.println("wlogin: " + msg);
	}
}
