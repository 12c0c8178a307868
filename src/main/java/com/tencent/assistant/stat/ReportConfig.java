/*
 * Process-wide static settings with plain getters and setters. Version name, channel id and app
 * key start as empty strings and lastTime starts at 0. Each setter replaces the value that later
 * getter calls return.
 */
package com.tencent.assistant.stat;

public class ReportConfig {
	private static String versionName = "";
	private static String channelId = "";
	private static String appKey = "";
	private static long lastTime = 0L;
	/**
	 * The default level of 6 applies until setLevel is called.
	 */
	private static byte level = (byte) 6;

	public static final String getVersionName() {
		return versionName;
	}

	public static final void setVersionName(String versionName) {
		ReportConfig.versionName = versionName;
	}

	public static final String getChannelId() {
		return channelId;
	}

	public static final void setChannelId(String channelId) {
		ReportConfig.channelId = channelId;
	}

	public static final String getAppKey() {
		return appKey;
	}

	public static final void setAppKey(String appKey) {
		ReportConfig.appKey = appKey;
	}

	public static final long getLastTime() {
		return lastTime;
	}

	public static final void setLastTime(long lastTime) {
		ReportConfig.lastTime = lastTime;
	}

	public static final byte getLevel() {
		return level;
	}

	public static final void setLevel(byte level) {
		ReportConfig.level = level;
	}
}
