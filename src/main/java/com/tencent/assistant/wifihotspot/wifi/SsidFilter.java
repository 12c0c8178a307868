/*
 * Names and recognises the transfer hotspots: buildSsid puts the prefix before this device's
 * model, while matches and parseUserName read that name back from scanned SSIDs. getPassword gives
 * the key that both sides share.
 */
package com.tencent.assistant.wifihotspot.wifi;

import android.os.Build;

/**
 * 互传热点的命名规则: SSID 为固定前缀加创建者的机型名, 双方使用同一个密码.
 */
public class SsidFilter {

	private static final String PREFIX = "WifiTransfer-";

	/**
	 * WPA 密码至少 8 位
	 */
	private static final String PASSWORD = "wifitransfer2123";

	/**
	 * An SSID is at most 32 characters.
	 */
	private static final int MAX_SSID_LENGTH = 32;

	/**
	 * 是否为互传热点
	 */
	public static boolean matches(String ssid) {
		// A bare prefix with nothing after it does not match, so parseUserName never returns an
		// empty name.
		return ssid != null && ssid.startsWith(PREFIX) && ssid.length() > PREFIX.length();
	}

	/**
	 * 由本机机型生成热点名, 过长时截断
	 */
	public static String buildSsid() {
		String ssid = PREFIX + Build.MODEL;
		if (ssid.length() > MAX_SSID_LENGTH) {
			ssid = ssid.substring(0, MAX_SSID_LENGTH);
		}
		return ssid;
	}

	/**
	 * 从热点名取出创建者的名字; 不是互传热点时原样返回
	 */
	public static String parseUserName(String ssid) {
		if (!matches(ssid)) {
			return ssid;
		}
		return ssid.substring(PREFIX.length());
	}

	public static String getPassword() {
		return PASSWORD;
	}
}
