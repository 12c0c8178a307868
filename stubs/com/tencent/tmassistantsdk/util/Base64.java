/*
 * Stand-in for the app-assistant SDK's Base64: android.util.Base64 underneath, with its flags.
 */
package com.tencent.tmassistantsdk.util;

public final class Base64 {

	private Base64() {
	}

	public static byte[] decode(String str, int flags) {
		return android.util.Base64.decode(str, flags);
	}

	public static String encodeToString(byte[] input, int flags) {
		return android.util.Base64.encodeToString(input, flags);
	}
}
