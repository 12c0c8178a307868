package com.tencent.assistant.download;

/**
 * A row of download_outer_mapping: which package and version a download ticket (the task's
 * appName) fetches, and the channel it was started for.
 */
public class DownloadOuterMapping {
    public String downloadTicket;
    public String packageName;
    public int versionCode;
    public int chanelId;

    public DownloadOuterMapping() {
    }

    public DownloadOuterMapping(String downloadTicket, String packageName, int versionCode, int chanelId) {
        this.downloadTicket = downloadTicket;
        this.packageName = packageName;
        this.versionCode = versionCode;
        this.chanelId = chanelId;
    }
}
