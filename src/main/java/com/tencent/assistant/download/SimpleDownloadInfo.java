package com.tencent.assistant.download;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.model.StatInfo;

public class SimpleDownloadInfo {

    /**
     * State of a download task. The download table stores the ordinal, so the order is fixed.
     */
    public enum DownloadState {
        INIT, DOWNLOADING, QUEUING, PAUSED, FAIL, SUCC, COMPLETE, INSTALLING, INSTALLED, DELETED, ILLEGAL
    }

    /**
     * Kind of file a task downloads. The download table stores the ordinal, so the order is fixed.
     */
    public enum DownloadType {
        APK, WALLPAPER, APKDIFF
    }

    public String appName;
    public SimpleDownloadInfo.DownloadType downloadType;
    public int downloadFlag = 2;
    public String tag = "";
    public String packageName;
    public String displayName;
    public int versionCode;
    public String downloadUrl = null;
    public SimpleDownloadInfo.DownloadState downloadState = SimpleDownloadInfo.DownloadState.INIT;
    public DownloadProgress progress = new DownloadProgress();
    public StatInfo statInfo = new StatInfo();
    public int scene = 2000;
    public int patchVersion = 0;

    /**
     * A null info or progress, or an unknown total, gives 0. Example: 250 of 1000 bytes gives 25.
     */
    public static int progressPercent(SimpleDownloadInfo info) {
        int percent;
        if (info == null || info.progress == null || info.progress.totalBytes <= 0) {
            return 0;
        }
        percent = (int) (((double) info.progress.downloadedBytes / info.progress.totalBytes) * 100.0d);
        return percent;
    }

    /**
     * True only while downloading, paused, or failed with a known size, and the percent is still
     * below percentThreshold. With threshold 3, 2% done gives true and 3% gives false.
     */
    public static boolean isResumable(DownloadInfo info, AppConst.AppState state) {
        boolean resumableState = state == AppConst.AppState.DOWNLOADING || state == AppConst.AppState.PAUSED || (info.progress.totalBytes > 0 && state == AppConst.AppState.FAIL);
        if (resumableState && info.progress.percentThreshold > progressPercent(info)) {
            return true;
        }
        return false;
    }

    /**
     * A known totalBytes wins. Otherwise patch mode 1 falls back to patchSize and any other mode
     * to appSize.
     */
    public static long getTotalBytes(DownloadInfo info) {
        long bytes;
        if (info.progress.totalBytes <= 0 && info.patchMode != 1) {
            return info.appSize;
        }
        bytes = 0 < info.progress.totalBytes ? info.progress.totalBytes : info.patchSize;
        return bytes;
    }
}
