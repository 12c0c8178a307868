package com.tencent.assistant.net;

/**
 * Access point kinds that NetworkUtils detects. UN_DETECT means no detection has run yet.
 * getValue() is the number reported to the server and in statistics.
 */
public enum APN {
	UN_DETECT(0), WIFI(1), CMWAP(2), CMNET(3), UNIWAP(4), UNINET(5), WAP3G(6), NET3G(7), CTWAP(8), CTNET(9), UNKNOWN(10), UNKNOW_WAP(11), NO_NETWORK(12);

	private final int value;

	private APN(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
