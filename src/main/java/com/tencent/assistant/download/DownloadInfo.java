/*
 * Holds one download task's app metadata, file paths, statistics and a two-bit flag set, on top of
 * SimpleDownloadInfo's state and progress. fromAppModel builds an APK task from a SimpleAppModel,
 * and picks patch mode and downloadFlag by whether AppUpdateEngine reports an update for the
 * package. The path helpers find where the file lands: localPath in patch mode 1, otherwise the
 * progress save path, with cachedApkPath as a lazily filled second path. compareTo orders tasks by
 * addTime, newest first. cloneInfo gives each copy its own DownloadProgress.
 */
package com.tencent.assistant.download;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.assistant.config.ConfigKeys;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.update.AppUpdateEngine;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.XLog;
import com.tencent.download2.DownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class DownloadInfo extends SimpleDownloadInfo implements Cloneable, Comparable {
    public String appCategory;
    public String appDescription;
    public String appLabel = "";
    public long appVersionId;
    public long dataSize;
    public long fileSize;
    public String iconPath;
    public long speedLimit;
    public String tagText;
    public String channelId;
    public byte sourceFlag;
    public long updateTime = -1;
    /**
     * fromAppModel fills this from the model's permissionList, or with the single tipText entry
     * when TextUtil.listStringNotNull rejects that list.
     */
    public List<String> mirrorUrls = new ArrayList();
    public String patchMd5 = "";
    public long resumeOffset = -1;
    public long appSize = 0;
    public String localPath = null;
    public long patchSize = 0;
    /**
     * A value of 1 makes localPath the target and result path; any other value uses the progress
     * save path or cachedApkPath.
     */
    public int patchMode = 0;
    public long totalSize = 0;
    public double score = -1.0d;
    public long appId = 0;
    /**
     * fromAppModel fills this from the model's tagList, or with the single filePath entry when
     * that list is rejected.
     */
    public List<String> urlList = new ArrayList();
    public int minSdkVersion = 0;
    public String sha1 = null;
    public int maxSdkVersion = -1;
    public long expireTime = -1;
    public String localFile_bak = null;
    // bit 1: primary flag, bit 2: secondary flag
    private int flagBits = 0;
    public long addTime = 0;
    public int jobType;
    public boolean autoInstall = true;
    public String extraPkg = "";
    public String extraName = "";
    public String extraTitle = "";
    public String extraDesc = "";
    public String extraIcon = "";
    public String extraUrl = "";
    public String extraToken = "";
    /**
     * Starts empty and is set directly or filled once from the progress save path by
     * resolveCachedApkPath.
     */
    private String cachedApkPath = "";

    @Override
    public Object clone() {
        return cloneInfo();
    }

    /**
     * Example: APK, "com.x", 5, 2 gives "com.x_5_2.apk", and a patchVersion of 0 gives
     * "com.x_5.apk". WALLPAPER gives "com.x.img" and APKDIFF gives "com.x.apkdiff". A null type
     * throws from the switch.
     */
    public static String buildFileName(SimpleDownloadInfo.DownloadType downloadType, String packageName, int version, int patchVersion) {
        String fileName = packageName;
        switch (downloadType) {
            case APK:
                fileName = packageName + "_" + version + (patchVersion > 0 ? "_" + patchVersion : "") + ".apk";
                break;
            case WALLPAPER:
                fileName = packageName + ".img";
                break;
            case APKDIFF:
                fileName = packageName + ".apkdiff";
                break;
            default:
                break;
        }
        return fileName;
    }

    @Deprecated
    public static String getDownloadDir(SimpleDownloadInfo.DownloadType downloadType) {
        String cacheDir;
        switch (downloadType) {
        	case APK:
                cacheDir = FileUtil.getAPKDir();
                break;
            default:
                cacheDir = FileUtil.getCacheDir();
                break;
        }
        return cacheDir;
    }

    public static String getDynamicApkDir() {
        return FileUtil.getDynamicAPKDir();
    }

    @Deprecated
    public static String getFilePath(SimpleDownloadInfo simpleDownloadInfo) {
		return getFilePathOf(simpleDownloadInfo.downloadType, simpleDownloadInfo.packageName, simpleDownloadInfo.versionCode , simpleDownloadInfo.patchVersion);
    }

    @Deprecated
    public static String getFilePathOf(SimpleDownloadInfo.DownloadType downloadType, String packageName, int version, int patchVersion) {
        // Joins the type's directory and buildFileName with the platform separator.
        return getDownloadDir(downloadType) + File.separator + buildFileName(downloadType, packageName, version, patchVersion);
    }

    /**
     * Uses the APK name pattern with an extra "_2.apk" suffix. Example: version 5 and patch 2 give
     * "com.x_5_2_2.apk" in the APK directory.
     */
    @Deprecated
    public static String getPatchFilePath(SimpleDownloadInfo downloadInfo) {
    	//we use the ver+patchVer as patch version
        return getDownloadDir(downloadInfo.downloadType) + File.separator +
                downloadInfo.packageName + "_" + downloadInfo.versionCode + (downloadInfo.patchVersion > 0? "_" + downloadInfo.patchVersion : "") + "_2.apk";
    }

    /**
     * Builds the same name as getPatchFilePath without a directory, so getDynamicFilePath can
     * place it under the dynamic APK directory.
     */
    private static String buildPatchName(SimpleDownloadInfo downloadInfo) {
        return downloadInfo.packageName + "_" + downloadInfo.versionCode + (downloadInfo.patchVersion > 0 ? "_" + downloadInfo.patchVersion : "") + "_2.apk";
    }

    public String getDynamicFilePath() {
    	//we use the ver+patchVer as patch version
        return getDynamicApkDir() + File.separator +
        		buildPatchName(this);
    }

    /**
     * Returns null unless the state is SUCC, INSTALLED or INSTALLING. cachedApkPath is returned as
     * stored, without resolving it from progress, so it can be empty.
     */
    public String getLocalFilePath() {
        if (this.downloadState != SimpleDownloadInfo.DownloadState.SUCC && this.downloadState != SimpleDownloadInfo.DownloadState.INSTALLED
                && this.downloadState != SimpleDownloadInfo.DownloadState.INSTALLING) {
            return null;
        } else if (this.patchMode == 1) {
            return this.localPath;
        } else {
            return this.cachedApkPath;
        }
    }

    /**
     * The fill happens only while the cached value is empty, so later save-path changes are not
     * picked up. A null save path leaves it empty, and the next call tries again.
     */
    public String resolveCachedApkPath() {
        if (TextUtils.isEmpty(this.cachedApkPath) && this.progress != null) {
            this.cachedApkPath = this.progress.getSavePath();
        }
        return this.cachedApkPath;
    }

    public void setCachedApkPath(String path) {
        this.cachedApkPath = path;
    }

    public String getCachedApkPath() {
        return this.cachedApkPath;
    }

    /**
     * APK tasks get HIGH priority and every other type gets NORMAL. A null type throws from the
     * switch.
     */
    public static DownloadTask.PRIORITY getPriorityForType(SimpleDownloadInfo.DownloadType type) {
        DownloadTask.PRIORITY priority;
        switch (type) {
            case APK:
                priority = DownloadTask.PRIORITY.HIGH;
                break;
            default:
                priority = DownloadTask.PRIORITY.NORMAL;
                break;
        }
        return priority;
    }

    /**
     * In patch mode 1 the first call also stores getPatchFilePath into localPath as a side effect.
     * Otherwise it reads the progress save path, which is "" with no progress and may be null.
     */
    public String getTargetPath() {
    	String path = "";
    	if (patchMode == 1) {
    		if (TextUtils.isEmpty(this.localPath)) {
    			this.localPath = DownloadInfo.getPatchFilePath(this);
    		}
    		path = this.localPath;
    	} else {
    		path = this.progress == null ? "" : this.progress.getSavePath();
    	}
        return path;
    }

    /**
     * Empty or null paths count as missing without touching the file system.
     */
    public boolean isTargetFileExists() {
        String path = getTargetPath();
        return !TextUtils.isEmpty(path) ? new File(path).exists() : false;
    }

    /**
     * The appName falls back to the package name when the model's download key is empty. The
     * progress priority is set to NORMAL here regardless of getPriorityForType.
     */
    public static DownloadInfo fromAppModel(SimpleAppModel model, StatInfo statInfo) {
        DownloadInfo downloadInfo = new DownloadInfo();
        downloadInfo.downloadType = SimpleDownloadInfo.DownloadType.APK;
        downloadInfo.appName = model.getDownloadKey();
        if (TextUtils.isEmpty(downloadInfo.appName)) {
            downloadInfo.appName = model.packageName;
        }
        // There are three outcomes. An update with an available model gives primary flag,
        // downloadFlag 3 and patchMode 1. An update with an unavailable model gives primary flag,
        // downloadFlag 1 and patchMode 0. No update clears the flags and gives downloadFlag 2.
        if (AppUpdateEngine.notifyUpdate().hasUpdate(model.packageName)) {
            downloadInfo.setFlagPrimary();
            if (model.isAvailable()) {
                downloadInfo.downloadFlag = 3;
                downloadInfo.patchMode = 1;
            } else {
                downloadInfo.patchMode = 0;
                downloadInfo.downloadFlag = 1;
            }
        } else {
            downloadInfo.clearFlags();
            downloadInfo.downloadFlag = 2;
        }
        downloadInfo.appId = model.appId;
        downloadInfo.appVersionId = model.versionCode;
        downloadInfo.packageName = model.packageName;
        downloadInfo.displayName = model.appName;
        downloadInfo.appCategory = model.iconUrl;
        downloadInfo.resumeOffset = model.downloadCount;
        downloadInfo.score = model.score;
        downloadInfo.iconPath = model.versionName;
        downloadInfo.versionCode = model.apkType;
        if (TextUtil.listStringNotNull(model.tagList)) {
            downloadInfo.urlList.addAll(model.tagList);
        } else {
            downloadInfo.urlList.add(model.filePath);
        }
        downloadInfo.appSize = model.fileSize;
        downloadInfo.appLabel = model.categoryName;
        downloadInfo.appDescription = model.iconUrl;
        downloadInfo.downloadUrl = model.developerName;
        downloadInfo.updateTime = model.updateTime;
        if (TextUtil.listStringNotNull(model.permissionList)) {
            downloadInfo.mirrorUrls.addAll(model.permissionList);
        } else {
            downloadInfo.mirrorUrls.add(model.tipText);
        }
        downloadInfo.patchSize = model.flags;
        downloadInfo.patchMd5 = model.hintText;
        downloadInfo.totalSize = model.attrFlags;
        // A null statInfo keeps the defaults. Only these five fields are copied here, while
        // setSceneAndStat copies more.
        if (statInfo != null) {
            downloadInfo.statInfo.slotId = statInfo.slotId;
            downloadInfo.statInfo.extraData = statInfo.extraData;
            downloadInfo.statInfo.recommendId = statInfo.recommendId;
            downloadInfo.statInfo.sourceScene = statInfo.sourceScene;
            downloadInfo.statInfo.searchId = statInfo.searchId;
        }
        downloadInfo.localFile_bak = model.localPath;
        downloadInfo.minSdkVersion = model.localVersionCode;
        downloadInfo.sha1 = model.localName;
        downloadInfo.maxSdkVersion = model.localFlag;
        downloadInfo.tag = model.localSignature;
        downloadInfo.speedLimit = model.localInstallTime;
        downloadInfo.expireTime = model.localModifyTime;
        downloadInfo.tagText = model.localPathName;
        downloadInfo.dataSize = model.localSize;
        downloadInfo.progress.priority = DownloadTask.PRIORITY.NORMAL;
        // Gives a random threshold of 1 to 3, which isResumable compares against the current
        // percent.
        downloadInfo.progress.percentThreshold = randomPriority(downloadInfo);
        downloadInfo.channelId = model.channel;
        downloadInfo.patchVersion = model.position;
        downloadInfo.sourceFlag = model.rank;
        return downloadInfo;
    }

    /**
     * Returns 1, 2 or 3 with equal chance for a non-null info and 0 for null, using a new Random
     * each call.
     */
    public static int randomPriority(DownloadInfo info) {
        Random random = new Random();
        return info != null ? random.nextInt(3) + 1 : 0;
    }

    /**
     * Object.clone copies fields shallowly, so urlList, mirrorUrls and statInfo stay shared with
     * the original. Only progress is replaced with its own copy, so progress updates on one object
     * do not reach the other.
     */
    public DownloadInfo cloneInfo() {
        DownloadInfo downloadInfo;
        try {
            downloadInfo = (DownloadInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            System.out.println(e.toString());
            downloadInfo = null;
        }
        if (this.progress != null) {
            downloadInfo.progress = this.progress.copyProgress();
        }
        return downloadInfo;
    }

    public void assignCachedApkPath(String downloadPath) {
        this.cachedApkPath = downloadPath;
    }

    // newer entries (larger addTime) sort first
    @Override
    public int compareTo(Object obj) {
        // Equal addTime returns 0; a non-DownloadInfo argument returns 1.
        if (obj != null && (obj instanceof DownloadInfo) && this.addTime - ((DownloadInfo) obj).addTime > 0) {
            // Example: addTime 200 against 100 gives -1, so the 200 entry comes first. A null
            // argument falls through to 1.
            return -1;
        }
        if (obj instanceof DownloadInfo && this.addTime == ((DownloadInfo) obj).addTime) {
            return 0;
        }
        return 1;
    }

    /**
     * A null bundle changes nothing. A missing key makes Bundle.getString return null, which
     * replaces the "" default.
     */
    public void restoreFromBundle(Bundle bundle) {
        if (bundle != null) {
            this.extraPkg = bundle.getString(ConfigKeys.KEY_EXTRA_PKG);
            this.extraName = bundle.getString(ConfigKeys.KEY_EXTRA_NAME);
            this.extraTitle = bundle.getString(ConfigKeys.KEY_EXTRA_TITLE);
            this.extraDesc = bundle.getString(ConfigKeys.KEY_EXTRA_DESC);
            this.extraIcon = bundle.getString(ConfigKeys.KEY_EXTRA_ICON);
            this.extraUrl = bundle.getString(ConfigKeys.KEY_EXTRA_URL);
            this.extraToken = bundle.getString(ConfigKeys.KEY_EXTRA_TOKEN);
        }
    }

    /**
     * The scene is always set. The stat fields are copied into this object's own StatInfo rather
     * than sharing the caller's, and a null statInfo keeps the current values.
     */
    public void setSceneAndStat(int inScene, StatInfo statInfo) {
        this.scene = inScene;
        if (statInfo != null) {
            this.statInfo.slotId = statInfo.slotId;
            this.statInfo.extraData = statInfo.extraData;
            this.statInfo.recommendId = statInfo.recommendId;
            this.statInfo.sourceScene = statInfo.sourceScene;
            this.statInfo.searchId = statInfo.searchId;
            this.statInfo.contentId = statInfo.contentId;
            this.statInfo.pushId = statInfo.pushId;
            this.statInfo.callerUin = statInfo.callerUin;
            this.statInfo.callerVia = statInfo.callerVia;
            this.statInfo.callerVersion = statInfo.callerVersion;
            this.statInfo.traceId = statInfo.traceId;
            this.statInfo.pageId = statInfo.pageId;
            this.statInfo.sourceSlotId = statInfo.sourceSlotId;
            this.statInfo.actionId = statInfo.actionId;
            this.statInfo.reportFlag = statInfo.reportFlag;
        }
    }

    /**
     * It may fill cachedApkPath as a side effect through resolveCachedApkPath.
     */
    public boolean isCachedFileExists() {
        String downloadPath = resolveCachedApkPath();
        return !TextUtils.isEmpty(downloadPath) ? new File(downloadPath).exists() : false;
    }

    /**
     * The target is checked first, and that check can set localPath in patch mode 1 before the
     * cached path is tried.
     */
    public boolean isFileReady() {
        return isTargetFileExists() || isCachedFileExists();
    }

    /**
     * Returns true only for a non-null model, no ready file and differing channels, where null
     * matches only null. Example: model channel "a" with channelId null gives true, and both null
     * gives false.
     */
    public boolean needsChannelUpdate(SimpleAppModel model) {
        if (model != null) {
            XLog.v("DownloadInfo", "channelId" + model.channel + ", channelId:" + this.channelId);
            if (!(isFileReady() || ((model.channel == null || model.channel.equals(this.channelId)) && (this.channelId == null || this.channelId.equals(model.channel))))) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sets bit value 1 and leaves the other bits as they are.
     */
    public void setFlagPrimary() {
        this.flagBits |= 1;
    }

    /**
     * Sets both bits, giving value 3, because hasSecondaryFlag also requires the primary bit.
     */
    public void setFlagSecondary() {
        setFlagPrimary();
        this.flagBits |= 2;
    }

    public void clearFlags() {
        this.flagBits = 0;
    }

    /**
     * The mask -3 (~2) clears only bit value 2, so the primary bit and any other bits survive.
     */
    public void clearSecondaryFlag() {
        this.flagBits &= -3;
    }

    public boolean hasPrimaryFlag() {
        return (this.flagBits & 1) != 0;
    }

    /**
     * A flag value of 2 alone reads as false here because the primary bit is missing.
     */
    public boolean hasSecondaryFlag() {
        return hasPrimaryFlag() && (this.flagBits & 2) != 0;
    }

    /**
     * Replaces the whole bit set with no masking, so bits beyond 1 and 2 are kept as given.
     */
    public void setFlags(int flags) {
        this.flagBits = flags;
    }

    public int getFlags() {
        return this.flagBits;
    }
}
