/*
 * Stand-in for the JCE runtime's JceUtil (com.qq.taf.jce): the field comparisons that the structs'
 * equals methods call.
 */
package com.qq.taf.jce;

import java.util.Arrays;

public final class JceUtil {

	private JceUtil() {
	}

	public static boolean equals(boolean a, boolean b) {
		return a == b;
	}

	public static boolean equals(byte a, byte b) {
		return a == b;
	}

	public static boolean equals(short a, short b) {
		return a == b;
	}

	public static boolean equals(int a, int b) {
		return a == b;
	}

	public static boolean equals(long a, long b) {
		return a == b;
	}

	public static boolean equals(float a, float b) {
		return Float.compare(a, b) == 0;
	}

	public static boolean equals(double a, double b) {
		return Double.compare(a, b) == 0;
	}

	/** Strings, byte arrays (by content), structs, lists and maps. */
	public static boolean equals(Object a, Object b) {
		return Arrays.deepEquals(new Object[] { a }, new Object[] { b });
	}
}
