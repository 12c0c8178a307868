/*
 * Drives the app's own update from check to install. checkSelfUpdate asks SelfUpdateEngine for an
 * update, startUpdate turns the stored SelfUpdateInfo into a DownloadInfo and queues a
 * DownloadTask, and onDownloadComplete finalizes the file. notifyDownloadResult then either
 * installs through startInstall or retries through handleDownloadStatus. The single instance holds
 * the state these steps pass along (updateInfo, downloadInfo, appModel, updateType, failCount);
 * without setUpdateInfo first, startUpdate returns false and most other steps do nothing.
 * Persistent flags such as update_isdiff, update_force and update_downloadstate live in AppConfig.
 */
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

  /**
   * When this is null, getAppName falls back to the app_name string, getInstalledApkPath returns
   * null and getMd5 returns "000000".
   */
  LocalApkInfo localApkInfo;
  private SimpleAppModel appModel;
  /**
   * Counts retries of full downloads in handleDownloadStatus; once it reaches 2, the next failure
   * is reported as final.
   */
  private int failCount = 0;
  private boolean forceDownloading = false;
  private NetworkListener updateListener;
  /**
   * startUpdate and isUpdateApkDownloaded rebuild this. getDownloadProgress and startInstall
   * dereference it without a null check, so it must be set before they run.
   */
  DownloadInfo downloadInfo = null;
  public DownloadListener downloadListener;
  UIMessageHandler channelHandler;
  /**
   * Version code of the running app, read once in the constructor and compared with the newest
   * version code in shouldUpdate.
   */
  private int selfVersionCode = 0;
  /**
   * Set by setUpdateDialogClosed; while it is true, shouldUpdate returns false unless a forced
   * download is in progress.
   */
  private boolean silentFlag;
  private boolean installStarted = false;
  /**
   * Starts as SILENT; each startUpdate call overwrites it, and installApk and notifyDownloadResult
   * act on the latest value.
   */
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

  private void cleanOldApks(DownloadInfo targetInfo)
  {
    String apkDir = FileUtil.getAPKDir();
    String targetPath;
    if (targetInfo.patchMode == 1)
      targetPath = DownloadInfo.getPatchFilePath(targetInfo);
    else
      targetPath = DownloadInfo.getFilePath(targetInfo);
    String targetName;
    if (!TextUtils.isEmpty(targetPath))
    {
      String separator = File.separator;
      // If targetPath has no separator, lastIndexOf gives -1, and with a one-character separator
      // the whole path becomes the name.
      int i = targetPath.lastIndexOf(separator);
      targetName = targetPath.substring(i + separator.length());
    }
    else
    {
      targetName = null;
    }
    // Example: for a target file named pkg_12.apk with package name pkg, the prefix is pkg_, so
    // pkg_11.apk is deleted while pkg_12.apk and any non-APK files stay.
    String prefix = targetInfo.packageName + "_";
    if (!TextUtils.isEmpty(apkDir))
    {
      File[] files = new File(apkDir).listFiles();
      if (files != null)
      {
        for (File file : files)
        {
          String name = file.getName();
          // delete older APKs of this package, keeping the current one
          if ((name != null) && (file.isFile()) && (name.startsWith(prefix)) && (name.endsWith(".apk")) && (!name.equals(targetName)))
            file.delete();
        }
      }
    }
  }

  /**
   * Returns null for a null response. Otherwise each response field is copied into the
   * SelfUpdateInfo field assigned below, and packageName comes from getAppName rather than from
   * the response. fullUrls and diffUrls are built by AppDataProcessor.getUrlsByType with types 1
   * and 2.
   */
  public static SelfUpdateInfo parseUpdateInfo(CheckSelfUpdateResponse response)
  {
    SelfUpdateInfo info = null;
    if (response != null)
    {
      info = new SelfUpdateInfo();
      info.packageName = getInstance().getAppName();
      info.fileSize = response.appId;
      info.md5Full = response.apkId;
      info.diffUrl = response.iconUrl;
      info.versionCode = response.versionCode;
      info.versionName = response.versionName;
      info.publishTime = response.publishTime;
      info.newFeature = response.newFeature;
      info.fullUrl = response.apkUrl;
      info.fullUrls = AppDataProcessor.getUrlsByType((byte)1, response.apkDownUrl);
      info.fullSize = response.fileSize;
      info.fullMd5 = response.apkMd5;
      info.diffPath = response.diffApkUrl;
      info.diffUrls = AppDataProcessor.getUrlsByType((byte)2, response.diffApkUrlList);
      info.diffFileSize = response.diffFileSize;
      info.diffMd5 = response.diffApkMd5;
      info.title = response.signatureMd5;
      // Only an isPopWindow value of exactly 1 marks the update as forced; any other value leaves
      // it optional.
      info.forceUpdate = (response.isPopWindow == 1);
    }
    return info;
  }

  private void startSilentUpdate()
  {
    if (this.updateInfo != null)
    {
    }
    startUpdate(SelfUpdateType.SILENT);
    // The upgrade is reported with code 7 after startUpdate, whether or not startUpdate returned
    // true.
    SelfUpdateReporter.getInstance().reportUpgrade(true, (byte)7, (byte)0, (byte)-1);
  }

  /**
   * Never returns null: with no apkInfo it starts from an empty SimpleAppModel, and with no info
   * the model carries only the apkInfo data. Each SelfUpdateInfo field is copied onto the model
   * field assigned below, and appModel's download key then derives from these values.
   */
  public SimpleAppModel buildAppModel(LocalApkInfo apkInfo, SelfUpdateInfo info)
  {
    SimpleAppModel model;
    if (apkInfo == null)
      model = new SimpleAppModel();
    else
      model = new SimpleAppModel(apkInfo);
    if (info != null)
    {
      model.versionCode = info.md5Full;
      model.appId = info.fileSize;
      // A fixed default icon URL is used when diffUrl is empty.
      if (!TextUtils.isEmpty(info.diffUrl))
        model.iconUrl = info.diffUrl;
      else
        model.iconUrl = "http://icons.example/android/50801/16629897/icon_72.png";
      model.apkType = info.versionCode;
      model.versionName = info.versionName;
      model.signature = info.apkUrl;
      model.updateTime = info.publishTime;
      model.developerName = info.title;
      model.filePath = info.fullUrl;
      model.tagList = info.fullUrls;
      model.fileSize = info.fullSize;
      model.categoryName = info.fullMd5;
      model.tipText = info.diffPath;
      model.permissionList = info.diffUrls;
      model.flags = info.diffFileSize;
      model.hintText = info.diffMd5;
    }
    return model;
  }

  public int getDownloadProgress()
  {
    // Example: if progressPercent gives 0 and the stored task has 3,000,000 of 12,000,000 bytes,
    // the fallback gives 25. The result is then raised to at least progress.percentThreshold.
    int i = SimpleDownloadInfo.progressPercent(this.downloadInfo);
    if (i == 0)
    {
      DownloadTask task = DownloadManager.getInstance().loadTask(this.downloadInfo.downloadFlag, this.downloadInfo.appName);
      if ((task != null) && (task.totalSize > 0L))
        i = (int)(task.downloadedBytes * 100.0D / task.totalSize);
    }
    return Math.max(i, this.downloadInfo.progress.percentThreshold);
  }

  public void setUpdateDialogClosed(boolean closed)
  {
    this.silentFlag = closed;
  }

  public static synchronized SelfUpdateManager getInstance()
  {
    // Both the synchronized modifier and this block lock SelfUpdateManager.class, so the
    // first-call creation is serialized.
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
   * Returns appModel.getDownloadKey(), which removeDownloadTask and isDiffUpdate use as the task
   * key. appModel is built here only if no earlier call built it, so the key reflects the
   * updateInfo present at that moment.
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

  public void setForceDownloading(boolean forced)
  {
    this.forceDownloading = forced;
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
   * A forced download always returns true. Otherwise every one of these must hold: the stored
   * newest version code exceeds selfVersionCode, updateInfo is set, the update is forced (by
   * config or by updateInfo) or the ignore interval has passed, the first-launch interval has
   * passed, and silentFlag is off.
   */
  public boolean shouldUpdate()
  {
    boolean forced = getForceUpdate();
    int newestVersion = getNewestVersionCode();
    // Math.abs makes a clock set backwards count as elapsed time too, so a difference of minus X
    // is treated as X.
    boolean firstLaunchPassed = Math.abs(System.currentTimeMillis() - ChannelSettings.getFirstLaunchTime()) >= ChannelSettings.getSelfUpgradeIntervalFirstLaunch();
    boolean ignorePassed = (!getForceUpdate()) && (Math.abs(System.currentTimeMillis() - ChannelSettings.getIgnoreUpgradeTime()) >= ChannelSettings.getIntervalSinceLastSelfUpgrade());
    return (isForceDownloading()) || ((newestVersion > this.selfVersionCode) && (this.updateInfo != null) && ((forced) || (this.updateInfo.forceUpdate) || (ignorePassed)) && (firstLaunchPassed) && (!this.silentFlag));
  }

  /**
   * notifyDownloadResult calls this when startInstall fails, after the task is deleted. A failed
   * diff update deletes the patch file and sets update_isdiff to false, so isDiffUpdate returns
   * false and the retry downloads the full APK. A failed full update retries while failCount is
   * below 2 and a network is available; otherwise it posts 1034 and stores FAIL. Retries go
   * through message 1033 when forced, else through startSilentUpdate.
   */
  public synchronized boolean handleDownloadStatus()
  {
    if (this.updateInfo != null)
    {
      getInstance().removeDownloadTask(getMd5());
      if (this.updateInfo.isDiffUpdate())
      {
        String patchPath = DownloadInfo.getPatchFilePath(this.downloadInfo);
        File patchFile = new File(patchPath);
        if (patchFile.exists())
          patchFile.delete();
        AppConfig.getInstance().putValue("update_isdiff", Boolean.valueOf(false));
        if (getForceUpdate())
          this.channelHandler.sendMessage(this.channelHandler.obtainMessage(1033, null));
        else
          startSilentUpdate();
      }
      else if ((this.failCount < 2) && (NetworkUtils.isNetworkAvailable()))
      {
        // Example: failCount values 0 and 1 allow a retry and bump the count. At 2 the else branch
        // takes over, so two retries follow the first failure.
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
   * Repeats the preparation steps of startUpdate without starting a download: it builds the model
   * and DownloadInfo, sets scene 2016 and the task category, and cleans old APKs. It then reports
   * whether LocalResManager finds the expected APK or patch file. As side effects it replaces
   * appModel and downloadInfo and deletes other APKs of the package.
   */
  public boolean isUpdateApkDownloaded()
  {
    boolean downloaded = false;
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
        catch (Exception e)
        {
          e.printStackTrace();
        }
        String apkPath;
        if (this.downloadInfo.patchMode == 1)
          apkPath = DownloadInfo.getPatchFilePath(this.downloadInfo);
        else
          apkPath = DownloadInfo.getFilePath(this.downloadInfo);
        String installedApkPath = LocalResManager.getInstance().getApkPathByName(apkPath, this.downloadInfo.packageName, this.downloadInfo.versionCode);
        XLog.v("SelfUpdateManager", "installApkPath:" + installedApkPath + "apkPath:" + apkPath);
        downloaded = !TextUtils.isEmpty(installedApkPath);
      }
    }
    return downloaded;
  }

  /**
   * Returns true only when the downloaded file exists and its MD5 matches updateInfo.getMd5(); it
   * then posts 1035, stores SUCC and calls installApk. A full update checks the APK at the saved
   * path, falling back to the default APK path for the update's version code.
   */
  public boolean startInstall()
  {
    if (this.updateInfo != null)
    {
      if (!this.updateInfo.isDiffUpdate())
      {
        String apkPath = this.downloadInfo.progress.getSavePath();
        if (TextUtils.isEmpty(apkPath))
          apkPath = DownloadInfo.getFilePathOf(SimpleDownloadInfo.DownloadType.APK, AstApp.getInstance().getPackageName(), this.updateInfo.versionCode, 0);
        if (!new File(apkPath).exists())
        {
          XLog.v("SelfUpdateManager", "file " + apkPath + " does not exist");
          return false;
        }
        try
        {
          String apkMd5 = MD5.getFileMD5(new File(apkPath));
          if ((TextUtils.isEmpty(apkMd5)) || (!apkMd5.equals(this.updateInfo.getMd5())))
          {
            XLog.v("SelfUpdateManager", "file " + apkPath + " md5 does not match");
            return false;
          }
        }
        catch (Exception e)
        {
          e.printStackTrace();
          return false;
        }
        this.channelHandler.sendMessage(this.channelHandler.obtainMessage(1035, this.downloadInfo.appName));
        AppConfig.getInstance().putValue("update_downloadstate", Integer.valueOf(SimpleDownloadInfo.DownloadState.SUCC.ordinal()));
        installApk(apkPath);
        return true;
      }
      // Diff branch: the saved file must match the diff MD5, and ApkVerifier.report must return 0
      // for the patch path, before installApk receives the patch path. Any exception ends in
      // false.
      String savedPath = this.downloadInfo.progress.getSavePath();
      if (TextUtils.isEmpty(savedPath))
        savedPath = DownloadInfo.getFilePathOf(SimpleDownloadInfo.DownloadType.APK, AstApp.getInstance().getPackageName(), this.updateInfo.versionCode, 0);
      File savedFile = new File(savedPath);
      if (!savedFile.exists())
        return false;
      try
      {
        String savedMd5 = MD5.getFileMD5(savedFile);
        if ((!TextUtils.isEmpty(savedMd5)) && (savedMd5.equals(this.updateInfo.getMd5())))
        {
          String patchPath = DownloadInfo.getPatchFilePath(this.downloadInfo);
          if (ApkVerifier.report(this.downloadInfo.tag, patchPath, savedPath, true, 0L, 0L) != 0)
            return false;
          this.channelHandler.sendMessage(this.channelHandler.obtainMessage(1035, this.downloadInfo.appName));
          AppConfig.getInstance().putValue("update_downloadstate", Integer.valueOf(SimpleDownloadInfo.DownloadState.SUCC.ordinal()));
          installApk(patchPath);
          return true;
        }
        return false;
      }
      catch (Exception ex)
      {
        ex.printStackTrace();
      }
    }
    return false;
  }

  private void installApk(String apkPath)
  {
    // Does nothing for an empty path or a SILENT update, so a silent download ends with the file
    // ready but not installed.
    if ((!TextUtils.isEmpty(apkPath)) && (this.updateType != SelfUpdateType.SILENT))
    {
      this.installStarted = true;
      // When the install state is 1, a silent install is tried first, and the system install
      // intent is used if installSilent does not return 1.
      if (SilentInstallManager.getInstance().getInstallState() == 1)
      {
        int i = PackageUtils.installSilent(AstApp.getInstance(), apkPath);
        if (i != 1)
          PackageUtils.startInstallIntent(AstApp.getInstance(), apkPath);
      }
      else
      {
        PackageUtils.startInstallIntent(AstApp.getInstance(), apkPath);
      }
    }
  }

  /**
   * If startInstall fails, control passes to handleDownloadStatus for a retry or a final failure.
   * On success, reportResult decides whether to report: code 6 for SILENT and 4 otherwise, with
   * the forced flag as 1 or 0. update_type is stored as 1 when forced, else 0. startInstall can
   * return true for a SILENT update even though installApk skips the install.
   */
  private void notifyDownloadResult(boolean reportResult)
  {
    int i = 1;
    if (!getInstance().startInstall())
    {
      getInstance().handleDownloadStatus();
    }
    else if (reportResult)
    {
      if (this.updateType == SelfUpdateType.SILENT)
        SelfUpdateReporter.getInstance().reportUpgrade(true, (byte)6, (byte)(getForceUpdate() ? 1 : 0), (byte)-1);
      else
        SelfUpdateReporter.getInstance().reportUpgrade(true, (byte)4, (byte)(getForceUpdate() ? 1 : 0), (byte)-1);
      AppConfig.getInstance().putValue("update_type", Integer.valueOf(!getForceUpdate() ? 0 : i));
    }
  }

  public void checkSelfUpdate(boolean forced)
  {
    // The forced flag is kept only in memory, while the persisted update_force_downloading flag is
    // reset to false.
    setForceDownloading(forced);
    AppConfig.getInstance().putValue("update_force_downloading", Boolean.valueOf(false));
    if (this.localApkInfo != null)
    {
      SelfUpdateEngine.getInstance().checkUpdate(this.localApkInfo.packageName, isForceDownloading(), this.localApkInfo.versionCode);
      return;
    }
    // Without local APK info, the engine is not called here; the self APK info is requested with a
    // LocalApkInfoCallback instead.
    LocalResManager.getInstance().getSelfApkInfo(new LocalApkInfoCallback(this));
  }

  @Override
  public void onSelfUpdate(int seq, int errorCode, SelfUpdateInfo info)
  {
    // seq, errorCode and info are only logged. The SILENT update uses the updateInfo already
    // stored, and startUpdate returns false if that is null.
    getInstance().startUpdate(SelfUpdateType.SILENT);
    XLog.v("SelfUpdateManager", "updateInfo is null:" + (info == null) + ", seq:" + seq + ", errorCode:" + errorCode);
  }

  /**
   * updateInfo must be non-null; getDownloadState chooses the task category.
   */
  public void removeDownloadTask(String downloadKey)
  {
    DownloadManager.getInstance().deleteTask(this.updateInfo.getDownloadState(), downloadKey);
  }

  public void setUpdateInfo(SelfUpdateInfo info)
  {
    this.updateInfo = info;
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
   * Returns false only when updateInfo or downloadInfo is missing. Every other path returns true:
   * a SILENT call off Wi-Fi that stops after preparation, an APK already on disk, and a task
   * already running. An APK already on disk goes straight to onDownloadComplete without reporting.
   */
  public boolean startUpdate(SelfUpdateType type)
  {
    if (this.updateInfo == null)
      return false;
    this.updateType = type;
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
    catch (Exception e)
    {
      e.printStackTrace();
    }
    // The preparation above still runs off Wi-Fi, so downloadInfo and the old-APK cleanup are
    // current even when a silent download is skipped.
    if ((this.updateType == SelfUpdateType.SILENT) && (!NetworkUtils.isWifi()))
      return true;
    String apkPath;
    if (this.downloadInfo.patchMode == 1)
      apkPath = DownloadInfo.getPatchFilePath(this.downloadInfo);
    else
      apkPath = DownloadInfo.getFilePath(this.downloadInfo);
    String installedApkPath = LocalResManager.getInstance().getApkPathByName(apkPath, this.downloadInfo.packageName, this.downloadInfo.versionCode);
    XLog.v("SelfUpdateManager", "installApkPath:" + installedApkPath + ", apkPath:" + apkPath);
    if (!TextUtils.isEmpty(installedApkPath))
    {
      onDownloadComplete(this.downloadInfo.appName, installedApkPath, false);
      return true;
    }
    AppDownloadStatManager.getInstance().prepareChunk(this.downloadInfo.appId, (byte)this.downloadInfo.downloadFlag, this.downloadInfo.appName, this.downloadInfo.scene, this.downloadInfo.statInfo);
    DownloadTask runningTask = new TaskStorage().findTask(this.downloadInfo.downloadFlag, this.downloadInfo.appName);
    XLog.v("SelfUpdateManager", "isRunningSelfTask:" + DownloadManager.getInstance().isDownloading(runningTask) + ", task:" + runningTask);
    if (DownloadManager.getInstance().isDownloading(runningTask))
      return true;
    // The task is keyed by downloadFlag (3 for diff, 1 for full) and appName, and it downloads
    // from the diff or full URL list chosen by getUrls.
    DownloadTask task = new DownloadTask(this.downloadInfo.downloadFlag, this.downloadInfo.appName, this.updateInfo.getUrls());
    task.saveDir = DownloadInfo.getDownloadDir(SimpleDownloadInfo.DownloadType.APK);
    task.priority = DownloadTask.PRIORITY.HIGH;
    // The .tmp suffix is removed by onDownloadComplete, which renames the finished file to the
    // plain APK name.
    task.fileName = (DownloadInfo.buildFileName(SimpleDownloadInfo.DownloadType.APK, AstApp.getInstance().getPackageName(), this.updateInfo.versionCode, 0) + ".tmp");
    task.addListener(this.downloadListener);
    if (type != SelfUpdateType.SILENT)
      DownloadManager.getInstance().addTask(task);
    else
      DownloadManager.getInstance().replaceTask(task);
    return true;
  }

  /**
   * Example: a savePath of /d/pkg_120.apk.tmp is renamed to /d/pkg_120.apk, and the shortened path
   * is stored whether or not the rename succeeded. downloadedBytes is set to totalBytes, and
   * appLabel receives the file's MD5, staying unchanged if the file is missing. A
   * PostUpdateMessageTask is posted to the main handler, then notifyDownloadResult checks and
   * installs the file.
   */
  public void onDownloadComplete(String taskKey, String savePath, boolean reportResult)
  {
    if (this.downloadInfo == null)
      return;
    this.downloadInfo.downloadState = SimpleDownloadInfo.DownloadState.COMPLETE;
    File downloadedFile = new File(savePath);
    if (savePath.endsWith(".tmp"))
    {
      savePath = savePath.substring(0, savePath.indexOf(".tmp"));
      File renamedFile = new File(savePath);
      boolean renamed = downloadedFile.renameTo(renamedFile);
      XLog.v("SelfUpdateManager", "rename:" + renamed + "apk:" + renamedFile);
    }
    XLog.v("SelfUpdateManager", "savePath:" + savePath);
    this.downloadInfo.progress.setSavePath(savePath);
    this.downloadInfo.progress.downloadedBytes = this.downloadInfo.progress.totalBytes;
    try
    {
      this.downloadInfo.appLabel = MD5.getFileMD5(new File(savePath));
    }
    catch (FileNotFoundException e)
    {
      e.printStackTrace();
    }
    HandlerUtils.getMainHandler().post(new PostUpdateMessageTask(this, taskKey));
    notifyDownloadResult(reportResult);
  }

  /**
   * Serializable update description built by parseUpdateInfo. Its getters choose the diff or full
   * variant through isDiffUpdate, which reads the singleton, AppConfig and DownloadProxy, so the
   * answer can change between calls as that state changes.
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
     * When TextUtil.listStringNotNull rejects the list, the single diffPath or fullUrl is appended
     * to that list itself, and the same list object is returned.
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
     * Diff is chosen only when update_isdiff is true (its default), diffPath is non-empty and the
     * installed APK file exists. In that case any existing task under getMd5's key must be absent
     * or in patchMode 1. After a failed diff, handleDownloadStatus sets update_isdiff to false, so
     * later calls choose full.
     */
    public boolean isDiffUpdate()
    {
      String installedPath = SelfUpdateManager.getInstance().getInstalledApkPath();
      boolean installed = (!TextUtils.isEmpty(installedPath)) && (new File(installedPath).exists());
      boolean diffEnabled = AppConfig.getInstance().getBoolean("update_isdiff", true);
      if ((diffEnabled) && (!TextUtils.isEmpty(this.diffPath)) && (installed))
      {
        DownloadInfo existingInfo = DownloadProxy.getInstance().getTask(SelfUpdateManager.getInstance().getMd5());
        return (existingInfo == null) || (existingInfo.patchMode == 1);
      }
      return false;
    }

    /**
     * The returned 3 or 1 serves as the downloadFlag and as the task category in DownloadManager
     * and TaskStorage calls.
     */
    public int getDownloadState()
    {
      if (isDiffUpdate())
        return 3;
      return 1;
    }
  }
}
