/*
 * Host app identity attached to a download task; the notifier keeps these per apk id and copies
 * them into every state report.
 */
package com.tencent.assistant.sdk;

public class HostTask {
	String sngAppId;
	String hostPackageName;
	String hostVersion;
	String taskId;

	HostTask(String sngAppId, String hostPackageName, String hostVersion, String taskId) {
		this.sngAppId = sngAppId;
		this.hostPackageName = hostPackageName;
		this.hostVersion = hostVersion;
		this.taskId = taskId;
	}
}
