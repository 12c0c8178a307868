package com.tencent.assistant.utils;

/**
 * Builds the QUA string that goes with every request: the channel's QUA prefix, the version, the
 * build tag, the channel id, the Android release, the device and its screen, and the root status,
 * joined as "header_version_build[_channel]&CHID=..&OS=..&UA=..&RES=w*h&ROOT=..". Unset parts
 * are left empty.
 */
public class QUABuilder {

	private String header = "";
	private String versionName = "";
	private String buildNo = "";
	private String channel = "";
	private String channelId = "";
	private String adrRelease = "";
	private String ua = "";
	private int deviceWidth;
	private int deviceHeight;
	private int rootStatus;

	public void setHeader(String header) {
		this.header = header;
	}

	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}

	public void setBuildNo(String buildNo) {
		this.buildNo = buildNo;
	}

	/**
	 * Build tag: "DEV", "P" or "" for official builds.
	 */
	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setChannelId(String channelId) {
		this.channelId = channelId;
	}

	public void setAdrRelease(String adrRelease) {
		this.adrRelease = adrRelease;
	}

	public void setUA(String ua) {
		this.ua = ua;
	}

	public void setDeviceWidth(int deviceWidth) {
		this.deviceWidth = deviceWidth;
	}

	public void setDeviceHeight(int deviceHeight) {
		this.deviceHeight = deviceHeight;
	}

	public void setRootStatus(int rootStatus) {
		this.rootStatus = rootStatus;
	}

	/**
	 * Example: header "TMA", version "4.1", build "0004", official, channel "1001", release
	 * "5.0_21", UA "google_Nexus5", 1080*1920, root 0 gives
	 * "TMA_4.1_0004&CHID=1001&OS=5.0_21&UA=google_Nexus5&RES=1080*1920&ROOT=0".
	 */
	public String get() {
		StringBuilder sb = new StringBuilder();
		sb.append(nonNull(header)).append('_').append(nonNull(versionName)).append('_').append(nonNull(buildNo));
		if (channel != null && channel.length() > 0) {
			sb.append('_').append(channel);
		}
		sb.append("&CHID=").append(nonNull(channelId));
		sb.append("&OS=").append(nonNull(adrRelease));
		sb.append("&UA=").append(nonNull(ua));
		sb.append("&RES=").append(deviceWidth).append('*').append(deviceHeight);
		sb.append("&ROOT=").append(rootStatus);
		return sb.toString();
	}

	private static String nonNull(String value) {
		return value == null ? "" : value;
	}
}
