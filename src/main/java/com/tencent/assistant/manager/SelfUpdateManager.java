package com.tencent.assistant.manager;

import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.event2.UIMessageHandler;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.module.SelfUpdateEngine;
import com.tencent.assistant.module.listener.SelfUpdateListener;
import com.tencent.assistant.net.NetworkUtils;
import com.tencent.assistant.protocol.jce.CheckSelfUpdateResponse;
import com.tencent.assistant.silentinstall.PackageUtils;
import com.tencent.assistant.silentinstall.SilentInstallManager;
import com.tencent.assistant.stat.AppDownloadStatManager;
import com.tencent.assistant.stat.SelfUpdateReporter;
import com.tencent.assistant.utils.DeviceUtils;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.MD5;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistant.utils.archive.ApkVerifier;
import com.tencent.download2.DownloadListener;
import com.tencent.download2.DownloadManager;
import com.tencent.download2.DownloadTask;
import com.tencent.download2.storage.TaskStorage;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import app.tencent.assistant.ChannelSettings;

/**
 * Singleton that checks whether the app should update itself and downloads a patch or a full APK.
 * It checks the file's MD5 before passing it to the installer.
 */
public class SelfUpdateManager
  implements SelfUpdateListener
{
  private static SelfUpdateManager instance;

  /**
   * How an update runs: SILENT downloads in the background on Wi-Fi only, NORMAL and FORCE come
   * from the update dialogs.
   */
  public enum SelfUpdateType
  {
    SILENT, NORMAL, FORCE
  }

  LocalApkInfo localApkInfo;
  private SimpleAppModel appModel;
  private int failCount = 0;
  private boolean forceDownloading = false;
  private NetworkListener updateListener;
  DownloadInfo downloadInfo = null;
  public DownloadListener downloadListener;
  UIMessageHandler channelHandler;
  private int selfVersionCode = 0;
  private boolean silentFlag;
  private boolean installStarted = false;
  SelfUpdateType updateType = SelfUpdateType.SILENT;
  SelfUpdateInfo updateInfo = null;

  /**
   * Only getInstance calls this. It registers with the network state manager and SelfUpdateEngine once
   * for the process.
   */
  private SelfUpdateManager()
  {
    this.downloadListener = new SelfUpdateDownloadListener(this);
    this.channelHandler = AstApp.getInstance().getHandler();
    this.selfVersionCode = DeviceUtils.getSelfVersionCode();
    this.updateListener = new SelfUpdateNetworkListener(this);
    NetworkStateManager.getInstance().addNetworkListener(this.updateListener);
    SelfUpdateEngine.getInstance().addListener(this);
  }

  /**
   * Deletes "<packageName>_*.apk" files in the APK directory except the one this download targets.
   * Example: for package p with target p_20.apk, p_19.apk is deleted and p_20.apk is kept.
   */
  private void cleanOldApks(DownloadInfo paramDownloadInfo)
  {
    String str1 = FileUtil.getAPKDir();
    String str3;
    if (paramDownloadInfo.patchMode == 1)
      str3 = DownloadInfo.getPatchFilePath(paramDownloadInfo);
    else
      str3 = DownloadInfo.getFilePath(paramDownloadInfo);
    String str4;
    if (!TextUtils.isEmpty(str3))
    {
      String str6 = File.separator;
      // With no separator, lastIndexOf gives -1. With a one-character separator the whole path is
      // then kept as the name.
      int i = str3.lastIndexOf(str6);
      str4 = str3.substring(i + str6.length());
    }
    else
    {
      // A null name matches no file, so every matching APK of the package is deleted.
      str4 = null;
    }
    String str5 = paramDownloadInfo.packageName + "_";
    if (!TextUtils.isEmpty(str1))
    {
      File[] arrayOfFile = new File(str1).listFiles();
      // listFiles returns null when the directory is missing or unreadable.
      if (arrayOfFile != null)
      {
        for (File localFile1 : arrayOfFile)
        {
          String str7 = localFile1.getName();
          // delete older APKs of this package, keeping the current one
          if ((str7 != null) && (localFile1.isFile()) && (str7.startsWith(str5)) && (str7.endsWith(".apk")) && (!str7.equals(str4)))
            localFile1.delete();
        }
      }
    }
  }

  /**
   * A null response gives null. isPopWindow equal to 1 is the only value that sets forceUpdate.
   */
  public static SelfUpdateInfo parseUpdateInfo(CheckSelfUpdateResponse paramCheckSelfUpdateResponse)
  {
    SelfUpdateInfo localSelfUpdateInfo = null;
    if (paramCheckSelfUpdateResponse != null)
    {
      localSelfUpdateInfo = new SelfUpdateInfo();
      localSelfUpdateInfo.packageName = getInstance().getAppName();
      localSelfUpdateInfo.fileSize = paramCheckSelfUpdateResponse.appId;
      localSelfUpdateInfo.md5Full = paramCheckSelfUpdateResponse.apkId;
      localSelfUpdateInfo.diffUrl = paramCheckSelfUpdateResponse.iconUrl;
      localSelfUpdateInfo.versionCode = paramCheckSelfUpdateResponse.versionCode;
      localSelfUpdateInfo.versionName = paramCheckSelfUpdateResponse.versionName;
      localSelfUpdateInfo.publishTime = paramCheckSelfUpdateResponse.publishTime;
      localSelfUpdateInfo.newFeature = paramCheckSelfUpdateResponse.newFeature;
      localSelfUpdateInfo.fullUrl = paramCheckSelfUpdateResponse.apkUrl;
      localSelfUpdateInfo.fullUrls = AppDataProcessor.getUrlsByType((byte)1, paramCheckSelfUpdateResponse.apkDownUrl);
      localSelfUpdateInfo.fullSize = paramCheckSelfUpdateResponse.fileSize;
      localSelfUpdateInfo.fullMd5 = paramCheckSelfUpdateResponse.apkMd5;
      localSelfUpdateInfo.diffPath = paramCheckSelfUpdateResponse.diffApkUrl;
      localSelfUpdateInfo.diffUrls = AppDataProcessor.getUrlsByType((byte)2, paramCheckSelfUpdateResponse.diffApkUrlList);
      localSelfUpdateInfo.diffFileSize = paramCheckSelfUpdateResponse.diffFileSize;
      localSelfUpdateInfo.diffMd5 = paramCheckSelfUpdateResponse.diffApkMd5;
      localSelfUpdateInfo.title = paramCheckSelfUpdateResponse.signatureMd5;
      localSelfUpdateInfo.forceUpdate = (paramCheckSelfUpdateResponse.isPopWindow == 1);
    }
    return localSelfUpdateInfo;
  }

  private void startSilentUpdate()
  {
    if (this.updateInfo != null)
    {
    }
    startUpdate(SelfUpdateType.SILENT);
    SelfUpdateReporter.getInstance().reportUpgrade(true, (byte)7, (byte)0, (byte)-1);
  }

  /**
   * A null LocalApkInfo starts from an empty model. A null update info returns the model without
   * update fields.
   */
  public SimpleAppModel buildAppModel(LocalApkInfo paramLocalApkInfo, SelfUpdateInfo paramSelfUpdateInfo)
  {
    SimpleAppModel localObject;
    if (paramLocalApkInfo == null)
      localObject = new SimpleAppModel();
    else
      localObject = new SimpleAppModel(paramLocalApkInfo);
    if (paramSelfUpdateInfo != null)
    {
      localObject.versionCode = paramSelfUpdateInfo.md5Full;
      localObject.appId = paramSelfUpdateInfo.fileSize;
      if (!TextUtils.isEmpty(paramSelfUpdateInfo.diffUrl))
        localObject.signature = paramSelfUpdateInfo.diffUrl;
      else
        localObject.signature = "http://icons.example/android/50801/16629897/icon_72.png";
      localObject.apkType = paramSelfUpdateInfo.versionCode;
      localObject.versionName = paramSelfUpdateInfo.versionName;
      localObject.iconUrl = paramSelfUpdateInfo.apkUrl;
      localObject.updateTime = paramSelfUpdateInfo.publishTime;
      localObject.developerName = paramSelfUpdateInfo.title;
      localObject.filePath = paramSelfUpdateInfo.fullUrl;
      localObject.tagList = paramSelfUpdateInfo.fullUrls;
      localObject.fileSize = paramSelfUpdateInfo.fullSize;
      localObject.categoryName = paramSelfUpdateInfo.fullMd5;
      localObject.tipText = paramSelfUpdateInfo.diffPath;
      localObject.permissionList = paramSelfUpdateInfo.diffUrls;
      localObject.flags = paramSelfUpdateInfo.diffFileSize;
      localObject.hintText = paramSelfUpdateInfo.diffMd5;
    }
    return localObject;
  }

  /**
   * Takes the larger of the stored percent and the task's byte count. The task is read only when
   * the first estimate is 0. Example: 512 of 2048 bytes gives 25. downloadInfo must be non-null.
   */
  public int getDownloadProgress()
  {
    int i = SimpleDownloadInfo.progressPercent(this.downloadInfo);
    if (i == 0)
    {
      DownloadTask localDownloadTask = DownloadManager.getInstance().loadTask(this.downloadInfo.downloadFlag, this.downloadInfo.appName);
      // A totalSize of 0 is skipped so the division is never by zero.
      if ((localDownloadTask != null) && (localDownloadTask.totalSize > 0L))
        i = (int)(localDownloadTask.downloadedBytes * 100.0D / localDownloadTask.totalSize);
    }
    return Math.max(i, this.downloadInfo.progress.percentThreshold);
  }

  public void setUpdateDialogClosed(boolean paramBoolean)
  {
    this.silentFlag = paramBoolean;
  }

  /**
   * Lazily created under the class lock, so only one instance exists.
   */
  public static synchronized SelfUpdateManager getInstance()
  {
    synchronized (SelfUpdateManager.class)
    {
      if (instance == null)
        instance = new SelfUpdateManager();
      return instance;
    }
  }

  public int getNewestVersionCode()
  {
    return AppConfig.getInstance().getInt("update_newest_versioncode", 0);
  }

  public String getAppName()
  {
    if (this.localApkInfo != null)
      return this.localApkInfo.appName;
    return AstApp.getInstance().getString(R.string.app_name);
  }

  public boolean getForceUpdate()
  {
    return AppConfig.getInstance().getBoolean("update_force", false);
  }

  public String getInstalledApkPath()
  {
    if (this.localApkInfo != null)
      return this.localApkInfo.filePath;
    return null;
  }

  /**
   * Returns the download key of the cached app model, built on first use. Without local APK info
   * it returns "000000".
   */
  public String getMd5()
  {
    if (this.localApkInfo != null)
    {
      if (this.appModel == null)
        this.appModel = buildAppModel(this.localApkInfo, this.updateInfo);
      return this.appModel.getDownloadKey();
    }
    return "000000";
  }

  public void setForceDownloading(boolean paramBoolean)
  {
    this.forceDownloading = paramBoolean;
  }

  public boolean isForceDownloading()
  {
    return this.forceDownloading;
  }

  public DownloadInfo getDownloadInfo()
  {
    return this.downloadInfo;
  }

  /**
   * Force downloading always wins. Otherwise all of these must hold: the stored newest version is
   * above our own, update info exists, forcing is on or the ignore interval has passed, the
   * first-launch interval has passed, and the silent flag is off.
   */
  public boolean shouldUpdate()
  {
    boolean bool = getForceUpdate();
    int j = getNewestVersionCode();
    // Math.abs counts time in either direction, so a clock moved backwards still ends the wait.
    boolean firstLaunchPassed = Math.abs(System.currentTimeMillis() - ChannelSettings.getFirstLaunchTime()) >= ChannelSettings.getSelfUpgradeIntervalFirstLaunch();
    boolean ignorePassed = (!getForceUpdate()) && (Math.abs(System.currentTimeMillis() - ChannelSettings.getIgnoreUpgradeTime()) >= ChannelSettings.getIntervalSinceLastSelfUpgrade());
    return (isForceDownloading()) || ((j > this.selfVersionCode) && (this.updateInfo != null) && ((bool) || (this.updateInfo.forceUpdate) || (ignorePassed)) && (firstLaunchPassed) && (!this.silentFlag));
  }

  /**
   * Retry path used when the downloaded file cannot be installed. The old task is removed before
   * any retry.
   */
  public synchronized boolean handleDownloadStatus()
  {
    if (this.updateInfo != null)
    {
      getInstance().removeDownloadTask(getMd5());
      if (this.updateInfo.isDiffUpdate())
      {
        String str = DownloadInfo.getPatchFilePath(this.downloadInfo);
        File localFile = new File(str);
        if (localFile.exists())
          localFile.delete();
        // This must be written before retrying, because isDiffUpdate reads it. The next attempt
        // then fetches the full APK instead of the patch.
        AppConfig.getInstance().putValue("update_isdiff", Boolean.valueOf(false));
        if (getForceUpdate())
          this.channelHandler.sendMessage(this.channelHandler.obtainMessage(1033, null));
        else
          startSilentUpdate();
      }
      else if ((this.failCount < 2) && (NetworkUtils.isNetworkAvailable()))
      {
        this.failCount = (1 + this.failCount);
        if (getForceUpdate())
          this.channelHandler.sendMessage(this.channelHandler.obtainMessage(1033, null));
        else
          startSilentUpdate();
      }
      else
      {
        XLog.v("SelfUpdateManager", "download fail reach max!, failCount:" + this.failCount);
        this.channelHandler.sendMessage(this.channelHandler.obtainMessage(1034, null));
        AppConfig.getInstance().putValue("update_downloadstate", Integer.valueOf(SimpleDownloadInfo.DownloadState.FAIL.ordinal()));
      }
    }
    return true;
  }

  /**
   * Rebuilds the model and download info the same way startUpdate does. It only reports whether a
   * matching APK is already on disk and starts no download or install.
   */
  public boolean isUpdateApkDownloaded()
  {
    boolean bool1 = false;
    if (this.updateInfo != null)
    {
      this.appModel = buildAppModel(this.localApkInfo, this.updateInfo);
      if (this.appModel != null)
      {
        this.downloadInfo = DownloadInfo.fromAppModel(this.appModel, null);
        this.downloadInfo.autoInstall = false;
      }
      if (this.downloadInfo != null)
      {
        this.downloadInfo.setSceneAndStat(2016, new StatInfo(this.downloadInfo.appVersionId, 2016, 0L, null, 0L));
        this.downloadInfo.downloadFlag = this.updateInfo.getDownloadState();
        try
        {
          cleanOldApks(this.downloadInfo);
        }
        catch (Exception localException)
        {
          localException.printStackTrace();
        }
        String str;
        if (this.downloadInfo.patchMode == 1)
          str = DownloadInfo.getPatchFilePath(this.downloadInfo);
        else
          str = DownloadInfo.getFilePath(this.downloadInfo);
        String str2 = LocalResManager.getInstance().getApkPathByName(str, this.downloadInfo.packageName, this.downloadInfo.versionCode);
        XLog.v("SelfUpdateManager", "installApkPath:" + str2 + "apkPath:" + str);
        bool1 = !TextUtils.isEmpty(str2);
      }
    }
    return bool1;
  }

  /**
   * Installs only after the file exists and its MD5 equals getMd5(), which is the diff or the full
   * MD5. Any exception returns false. downloadInfo must be non-null.
   */
  public boolean startInstall()
  {
    if (this.updateInfo != null)
    {
      if (!this.updateInfo.isDiffUpdate())
      {
        String str1 = this.downloadInfo.progress.getSavePath();
        if (TextUtils.isEmpty(str1))
          str1 = DownloadInfo.getFilePathOf(SimpleDownloadInfo.DownloadType.APK, AstApp.getInstance().getPackageName(), this.updateInfo.versionCode, 0);
        if (!new File(str1).exists())
        {
          XLog.v("SelfUpdateManager", "file " + str1 + " does not exist");
          return false;
        }
        try
        {
          String str2 = MD5.getFileMD5(new File(str1));
          if ((TextUtils.isEmpty(str2)) || (!str2.equals(this.updateInfo.getMd5())))
          {
            XLog.v("SelfUpdateManager", "file " + str1 + " md5 does not match");
            return false;
          }
        }
        catch (Exception localMd5Exception)
        {
          localMd5Exception.printStackTrace();
          return false;
        }
        // 1035 is sent and SUCC stored before the installer is launched.
        this.channelHandler.sendMessage(this.channelHandler.obtainMessage(1035, this.downloadInfo.appName));
        AppConfig.getInstance().putValue("update_downloadstate", Integer.valueOf(SimpleDownloadInfo.DownloadState.SUCC.ordinal()));
        installApk(str1);
        return true;
      }
      String str3 = this.downloadInfo.progress.getSavePath();
      if (TextUtils.isEmpty(str3))
        str3 = DownloadInfo.getFilePathOf(SimpleDownloadInfo.DownloadType.APK, AstApp.getInstance().getPackageName(), this.updateInfo.versionCode, 0);
      File localFile3 = new File(str3);
      if (!localFile3.exists())
        return false;
      try
      {
        String str4 = MD5.getFileMD5(localFile3);
        // The downloaded file is checked first. Then ApkVerifier.report must return 0 before the
        // file at the patch path is installed.
        if ((!TextUtils.isEmpty(str4)) && (str4.equals(this.updateInfo.getMd5())))
        {
          String str5 = DownloadInfo.getPatchFilePath(this.downloadInfo);
          if (ApkVerifier.report(this.downloadInfo.tag, str5, str3, true, 0L, 0L) != 0)
            return false;
          this.channelHandler.sendMessage(this.channelHandler.obtainMessage(1035, this.downloadInfo.appName));
          AppConfig.getInstance().putValue("update_downloadstate", Integer.valueOf(SimpleDownloadInfo.DownloadState.SUCC.ordinal()));
          installApk(str5);
          return true;
        }
        return false;
      }
      catch (Exception localException)
      {
        localException.printStackTrace();
      }
    }
    return false;
  }

  /**
   * Does nothing for an empty path or a SILENT update. With install state 1 it tries a silent
   * install and falls back to the install intent when the result is not 1.
   */
  private void installApk(String paramString)
  {
    if ((!TextUtils.isEmpty(paramString)) && (this.updateType != SelfUpdateType.SILENT))
    {
      this.installStarted = true;
      if (SilentInstallManager.getInstance().getInstallState() == 1)
      {
        int i = PackageUtils.installSilent(AstApp.getInstance(), paramString);
        if (i != 1)
          PackageUtils.startInstallIntent(AstApp.getInstance(), paramString);
      }
      else
      {
        PackageUtils.startInstallIntent(AstApp.getInstance(), paramString);
      }
    }
  }

  /**
   * If the file is not ready, control goes to the retry path. Otherwise the result is reported
   * only when the flag is true, and update_type is stored as 1 when forced, else 0.
   */
  private void notifyDownloadResult(boolean paramBoolean)
  {
    int i = 1;
    if (!getInstance().startInstall())
    {
      getInstance().handleDownloadStatus();
    }
    else if (paramBoolean)
    {
      if (this.updateType == SelfUpdateType.SILENT)
        SelfUpdateReporter.getInstance().reportUpgrade(true, (byte)6, (byte)(getForceUpdate() ? 1 : 0), (byte)-1);
      else
        SelfUpdateReporter.getInstance().reportUpgrade(true, (byte)4, (byte)(getForceUpdate() ? 1 : 0), (byte)-1);
      AppConfig.getInstance().putValue("update_type", Integer.valueOf(!getForceUpdate() ? 0 : i));
    }
  }

  /**
   * The in-memory flag takes the argument, while the stored flag is always reset to false. Without
   * local APK info the check waits for LocalApkInfoCallback.
   */
  public void checkSelfUpdate(boolean paramBoolean)
  {
    setForceDownloading(paramBoolean);
    AppConfig.getInstance().putValue("update_force_downloading", Boolean.valueOf(false));
    if (this.localApkInfo != null)
    {
      SelfUpdateEngine.getInstance().checkUpdate(this.localApkInfo.packageName, isForceDownloading(), this.localApkInfo.versionCode);
      return;
    }
    LocalResManager.getInstance().getSelfApkInfo(new LocalApkInfoCallback(this));
  }

  /**
   * Starts a silent update from the stored updateInfo whatever the result. The argument is only
   * logged, and startUpdate returns false when no update info is held.
   */
  @Override
  public void onSelfUpdate(int paramInt1, int paramInt2, SelfUpdateInfo paramSelfUpdateInfo)
  {
    getInstance().startUpdate(SelfUpdateType.SILENT);
    XLog.v("SelfUpdateManager", "updateInfo is null:" + (paramSelfUpdateInfo == null) + ", seq:" + paramInt1 + ", errorCode:" + paramInt2);
  }

  /**
   * updateInfo must be non-null; getDownloadState chooses the task category.
   */
  public void removeDownloadTask(String paramString)
  {
    DownloadManager.getInstance().deleteTask(this.updateInfo.getDownloadState(), paramString);
  }

  public void setUpdateInfo(SelfUpdateInfo paramSelfUpdateInfo)
  {
    this.updateInfo = paramSelfUpdateInfo;
  }

  public SelfUpdateInfo getUpdateInfo()
  {
    return this.updateInfo;
  }

  /**
   * True once installApk has handed the APK to the installer.
   */
  public boolean isInstallStarted()
  {
    return this.installStarted;
  }

  /**
   * True while the download task of the current update info is running.
   */
  public boolean isDownloading()
  {
    return (this.downloadInfo != null) && (DownloadManager.getInstance().isDownloading(new TaskStorage().findTask(this.downloadInfo.downloadFlag, this.downloadInfo.appName)));
  }

  /**
   * Starts the download the update dialog asks for: FORCE when the update is forced, else NORMAL.
   */
  public void startDownload()
  {
    startUpdate(getForceUpdate() ? SelfUpdateType.FORCE : SelfUpdateType.NORMAL);
  }

  /**
   * Returns false only when there is no update info or download info. It also returns true when
   * nothing starts, for example a silent update off Wi-Fi or a task already running.
   */
  public boolean startUpdate(SelfUpdateType paramSelfUpdateType)
  {
    if (this.updateInfo == null)
      return false;
    this.updateType = paramSelfUpdateType;
    this.appModel = buildAppModel(this.localApkInfo, this.updateInfo);
    if (this.appModel != null)
    {
      this.downloadInfo = DownloadInfo.fromAppModel(this.appModel, null);
      this.downloadInfo.autoInstall = false;
    }
    if (this.downloadInfo == null)
      return false;
    this.downloadInfo.setSceneAndStat(2016, new StatInfo(this.downloadInfo.appVersionId, 2016, 0L, null, 0L));
    this.downloadInfo.downloadFlag = this.updateInfo.getDownloadState();
    try
    {
      cleanOldApks(this.downloadInfo);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
    // Silent updates download only on Wi-Fi. Old APKs have already been cleaned by this point.
    if ((this.updateType == SelfUpdateType.SILENT) && (!NetworkUtils.isWifi()))
      return true;
    String str1;
    if (this.downloadInfo.patchMode == 1)
      str1 = DownloadInfo.getPatchFilePath(this.downloadInfo);
    else
      str1 = DownloadInfo.getFilePath(this.downloadInfo);
    String str2 = LocalResManager.getInstance().getApkPathByName(str1, this.downloadInfo.packageName, this.downloadInfo.versionCode);
    XLog.v("SelfUpdateManager", "installApkPath:" + str2 + ", apkPath:" + str1);
    // An APK already on disk skips the download and goes straight to completion handling.
    if (!TextUtils.isEmpty(str2))
    {
      onDownloadComplete(this.downloadInfo.appName, str2, false);
      return true;
    }
    AppDownloadStatManager.getInstance().prepareChunk(this.downloadInfo.appId, (byte)this.downloadInfo.downloadFlag, this.downloadInfo.appName, this.downloadInfo.scene, this.downloadInfo.statInfo);
    DownloadTask localDownloadTask1 = new TaskStorage().findTask(this.downloadInfo.downloadFlag, this.downloadInfo.appName);
    XLog.v("SelfUpdateManager", "isRunningSelfTask:" + DownloadManager.getInstance().isDownloading(localDownloadTask1) + ", task:" + localDownloadTask1);
    // No second task is started for the same flag and name while one is running.
    if (DownloadManager.getInstance().isDownloading(localDownloadTask1))
      return true;
    DownloadTask localDownloadTask2 = new DownloadTask(this.downloadInfo.downloadFlag, this.downloadInfo.appName, this.updateInfo.getUrls());
    localDownloadTask2.saveDir = DownloadInfo.getDownloadDir(SimpleDownloadInfo.DownloadType.APK);
    localDownloadTask2.priority = DownloadTask.PRIORITY.HIGH;
    // The download is written with a ".tmp" suffix. onDownloadComplete renames it, so a partial
    // file never carries the final name.
    localDownloadTask2.fileName = (DownloadInfo.buildFileName(SimpleDownloadInfo.DownloadType.APK, AstApp.getInstance().getPackageName(), this.updateInfo.versionCode, 0) + ".tmp");
    localDownloadTask2.addListener(this.downloadListener);
    // Non-silent downloads go through the DownloadManager queue. Silent ones start directly.
    if (paramSelfUpdateType != SelfUpdateType.SILENT)
      DownloadManager.getInstance().addTask(localDownloadTask2);
    else
      DownloadManager.getInstance().replaceTask(localDownloadTask2);
    return true;
  }

  /**
   * Ignored when no download info exists. Example: "p_20.apk.tmp" is renamed to "p_20.apk" before
   * hashing.
   */
  public void onDownloadComplete(String paramString1, String paramString2, boolean paramBoolean)
  {
    if (this.downloadInfo == null)
      return;
    this.downloadInfo.downloadState = SimpleDownloadInfo.DownloadState.COMPLETE;
    File localFile = new File(paramString2);
    if (paramString2.endsWith(".tmp"))
    {
      paramString2 = paramString2.substring(0, paramString2.indexOf(".tmp"));
      File localFile2 = new File(paramString2);
      boolean bool = localFile.renameTo(localFile2);
      XLog.v("SelfUpdateManager", "rename:" + bool + "apk:" + localFile2);
    }
    XLog.v("SelfUpdateManager", "savePath:" + paramString2);
    this.downloadInfo.progress.setSavePath(paramString2);
    // Marks the download fully received. A missing file leaves the old fileMd5 and processing
    // continues.
    this.downloadInfo.progress.downloadedBytes = this.downloadInfo.progress.totalBytes;
    try
    {
      this.downloadInfo.appLabel = MD5.getFileMD5(new File(paramString2));
    }
    catch (FileNotFoundException localFileNotFoundException)
    {
      localFileNotFoundException.printStackTrace();
    }
    // The UI message is posted to the main thread before the result is handled here.
    HandlerUtils.getMainHandler().post(new PostUpdateMessageTask(this, paramString1));
    notifyDownloadResult(paramBoolean);
  }

  /**
   * Update details from the server. Getters choose diff or full values by calling isDiffUpdate,
   * which is recomputed on every call.
   */
  public static class SelfUpdateInfo
    implements Serializable
  {
    public long diffFileSize;
    public String diffMd5;
    public ArrayList diffUrls = new ArrayList();
    public long fileSize;
    public String fullMd5;
    public long fullSize;
    public ArrayList fullUrls = new ArrayList();
    public String packageName;
    public int diffType;
    public String title = null;
    public long md5Full;
    public String diffPath;
    public String diffUrl;
    public int versionCode;
    public String versionName;
    public long publishTime;
    public String apkUrl;
    public String newFeature;
    public String fullUrl;
    public boolean forceUpdate = false;

    public String getMd5()
    {
      if (isDiffUpdate())
        return this.diffMd5;
      return this.fullMd5;
    }

    public long getFileSize()
    {
      if (isDiffUpdate())
        return this.diffFileSize;
      return this.fullSize;
    }

    /**
     * When the list fails the check, the single URL is added to the list itself, so it stays in
     * this object.
     */
    public List getUrls()
    {
      if (isDiffUpdate())
      {
        if (!TextUtil.listStringNotNull(this.diffUrls))
          this.diffUrls.add(this.diffPath);
        return this.diffUrls;
      }
      if (!TextUtil.listStringNotNull(this.fullUrls))
        this.fullUrls.add(this.fullUrl);
      return this.fullUrls;
    }

    /**
     * Diff only when update_isdiff is on (default true), diffPath is set and the installed APK
     * file exists. Even then, an existing task whose patchMode is not 1 forces a full download.
     */
    public boolean isDiffUpdate()
    {
      String str = SelfUpdateManager.getInstance().getInstalledApkPath();
      boolean installed = (!TextUtils.isEmpty(str)) && (new File(str).exists());
      boolean bool4 = AppConfig.getInstance().getBoolean("update_isdiff", true);
      if ((bool4) && (!TextUtils.isEmpty(this.diffPath)) && (installed))
      {
        DownloadInfo localDownloadInfo = DownloadProxy.getInstance().getTask(SelfUpdateManager.getInstance().getMd5());
        return (localDownloadInfo == null) || (localDownloadInfo.patchMode == 1);
      }
      return false;
    }

    /**
     * Used as the download flag: 3 for diff, 1 for full.
     */
    public int getDownloadState()
    {
      if (isDiffUpdate())
        return 3;
      return 1;
    }
  }
}
