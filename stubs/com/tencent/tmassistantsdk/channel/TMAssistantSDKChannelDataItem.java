/*
 * Stand-in for the app-assistant SDK's channel data item: one row of TMAssistantSDKChannel's
 * table, valid from its start to its end time (milliseconds), with a type and a version.
 */
package com.tencent.tmassistantsdk.channel;

public class TMAssistantSDKChannelDataItem {
	private final long dbIdentity;
	private final int type;
	private final int version;
	private final long startTime;
	private final long endTime;

	TMAssistantSDKChannelDataItem(long dbIdentity, int type, int version, long startTime, long endTime) {
		this.dbIdentity = dbIdentity;
		this.type = type;
		this.version = version;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public long getDBIdentity() {
		return dbIdentity;
	}

	public int getDataItemType() {
		return type;
	}

	public int getDataItemVersion() {
		return version;
	}

	public long getDataItemStartTime() {
		return startTime;
	}

	public long getDataItemEndTime() {
		return endTime;
	}
}
