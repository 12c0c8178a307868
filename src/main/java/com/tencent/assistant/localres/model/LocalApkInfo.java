package com.tencent.assistant.localres.model;

import android.content.pm.ApplicationInfo;
import android.graphics.drawable.Drawable;

/**
 * One APK on the device: an installed app (stored in local_appinfo) or an APK file found by a
 * scan. Times are in milliseconds and sizes in bytes.
 */
public class LocalApkInfo {
    public long appId;
    public String packageName;
    public String appName;
    public String versionName;
    public int versionCode;
    public int grayVersionCode;
    public int patchVersion;
    /**
     * ApplicationInfo flags of an installed app.
     */
    public int flags;
    public int uid;
    public byte installLocation;
    public String signature;
    public String manifestMd5;
    public String sortKey;
    public int iconRes;
    public Drawable icon;

    /**
     * The APK file: the installed app's source file or the scanned file.
     */
    public String filePath;
    public String fileName;
    public String pathName;
    public long fileSize;
    public long appSize;
    /**
     * Code plus data size of an installed app, as the package manager measures it.
     */
    public long size;
    public long occupySize;
    public long lastModified;
    /**
     * -1 until set; then the time the app was installed or last updated.
     */
    public long updateTime = -1;
    public long installDate = -1;
    public long installTime;
    public long lastLaunchTime;
    public int launchCount;
    public long dataUsage;
    public long batteryUsage;

    // State of a scanned APK file in the APK manager.
    /**
     * The device has the file's package at the file's version or newer: the APK counts as
     * installed.
     */
    public boolean installedUpToDate;
    public boolean fromStorageScan;
    public boolean isInternal;
    public boolean isSelected;
    public boolean isMarked;
    public boolean visible;
    public int installState;
    public int apkState;
    public String installedPackage;
    public String detail;
    public int position;
    public int progress;

    public String extraText;
    public String extraTag;
    public long extraSize;
    public int state;
    public byte type;
    public int category;
    public long createTime;
    public long accessTime;
    public long cacheTime;
    public long cacheFlag;
    public byte cacheType;

    /**
     * 1 for an app that came with the system (an updated one included), else 0.
     */
    public int isBuiltin() {
        return (flags & ApplicationInfo.FLAG_SYSTEM) != 0 ? 1 : 0;
    }

    /**
     * 0 for an app the user installed, 1 for a system app, 2 for a system app the user updated.
     */
    public byte getAppType() {
        if ((flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
            return 2;
        }
        if ((flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return 1;
        }
        return 0;
    }
}
