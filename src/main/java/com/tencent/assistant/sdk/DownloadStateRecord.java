/*
 * Last broadcast state recorded for an app, with the time it was stored; forced marks a repeated
 * DOWNLOADING update that was let through after the one-second gap.
 */
package com.tencent.assistant.sdk;

import com.tencent.assistant.download.SimpleDownloadInfo;

public class DownloadStateRecord {
	final SDKIPCBroadcaster owner;
	public boolean forced;
	public SimpleDownloadInfo.DownloadState state;
	public long timestamp;

	public DownloadStateRecord(SDKIPCBroadcaster owner, SimpleDownloadInfo.DownloadState downloadState, long timestamp, boolean forced) {
		this.owner = owner;
		this.forced = false;
		this.state = downloadState;
		this.timestamp = timestamp;
		this.forced = forced;
	}
}
