/*
 * Tracks one download's byte counts, speed text, retry count, priority, error text and a
 * package-private save path. copyProgress makes a shallow copy through Object.clone. If cloning
 * fails, it reports the exception through AppStatsHelper and returns a fresh default instance, so
 * callers never get null.
 */
package com.tencent.assistant.download;

import com.tencent.download2.DownloadTask;

import app.tencent.assistant.AppStatsHelper;

public final class DownloadProgress implements Cloneable {
    public long downloadedBytes = 0;
    public long totalBytes = 0;
    public String speedText = "0KB/S";
    public long lastUpdateTime = 0;
    public DownloadTask.PRIORITY priority;
    public int retryTimes;
    public String taskKey;
    public long lastBytes = 0;
    public int percentThreshold = 0;
    public String errorMsg = null;
    public String failReason = null;
    /**
     * The field is package-private, so code outside this package uses getSavePath and setSavePath.
     */
    String savePath = null;

    @Override
    public Object clone() {
        return copyProgress();
    }

    /**
     * The copy shares String fields and the priority reference, which are safe to share because
     * they are immutable.
     */
    public DownloadProgress copyProgress() {
        DownloadProgress downloadProgress = null;
        try {
            downloadProgress = (DownloadProgress) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            AppStatsHelper.reportException(e, null);
        }
        if (downloadProgress == null) {
            return new DownloadProgress();
        }
        return downloadProgress;
    }

    public String getSavePath() {
        return this.savePath;
    }

    public void setSavePath(String path) {
        this.savePath = path;
    }
}
