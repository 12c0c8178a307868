/*
 * Routes app download and install work: static helpers move tasks to DOWNLOADING through
 * DownloadProxy, find a usable APK on disk and pass it to SilentInstallManager, and restart failed
 * downloads a bounded number of times. The singleton listens for UI events: event 1009 starts
 * InstallTaskRunnable, which posts 1005 once the file checks out, and 1005 starts the install.
 * Batches go through downloadList, one at a time, to ListDownloadTaskRunnable, which calls
 * filterNewTasks and submitModels back on this object. The static uiHandler is set only by the
 * constructor, so getInstance must have run before any static method posts a message.
 */
package com.tencent.assistant.download;

import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.event2.UIMessageHandler;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.module.update.AppUpdateEngine;
import com.tencent.assistant.silentinstall.SilentInstallManager;
import com.tencent.assistant.stat.StatAppInstallManager;
import com.tencent.assistant.utils.CommonUtil;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;
import com.tencent.assistant.utils.archive.ApkVerifier;
import com.tencent.download2.DownloadManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.tencent.assistant.ChannelSettings;
import qd.tencent.assistant.component.BottomTipView;
import qd.tencent.assistant.component.FloatingTipManager;
import qd.tencent.assistant.component.TipViewFactory;
import qd.tencent.market.manager.ChannelInfoProxy;

public class DownloadMiddleResolver
  implements UIEventListener
{
  private static ConcurrentHashMap<String, String> pendingPackages = new ConcurrentHashMap();
  static DownloadMiddleResolver instance;
  /**
   * Per-package count of automatic re-dispatches made by retryDownload; once it reaches 2, no more
   * retries are dispatched for that package.
   */
  private static ConcurrentHashMap<String, Integer> retryCounts = new ConcurrentHashMap();
  /**
   * Used as a concurrent set: a package is present only while tryInstall runs for it.
   */
  private static Map<String, Boolean> processingPackages = new ConcurrentHashMap();
  private AstApp app = AstApp.getInstance();
  /**
   * True while a ListDownloadTaskRunnable is active; downloadList starts no second batch until the
   * runnable clears it.
   */
  boolean isListTaskRunning;
  /**
   * Static so the static helpers and the runnables can post to it; it stays null until the first
   * instance is built.
   */
  static UIMessageHandler uiHandler;

  public DownloadMiddleResolver()
  {
    uiHandler = this.app.getHandler();
    this.app.getConfig().addUIEventListener(1005, this);
    this.app.getConfig().addUIEventListener(1009, this);
    this.app.getConfig().addUIEventListener(1010, this);
    this.app.getConfig().addUIEventListener(1011, this);
    this.app.getConfig().addUIEventListener(1028, this);
  }

  /**
   * Synchronized so that concurrent first calls build, and register as a listener, only one
   * instance.
   */
  public static synchronized DownloadMiddleResolver getInstance()
  {
    if (instance == null)
      instance = new DownloadMiddleResolver();
    return instance;
  }

  public static boolean tryInstall(String packageName)
  {
    // The finally block removes the mark even when installDownloadedApk throws, so a failed check
    // never blocks later 1009 events for this package.
    processingPackages.put(packageName, Boolean.valueOf(true));
    try
    {
      boolean installed = installDownloadedApk(packageName);
      return installed;
    }
    finally
    {
      processingPackages.remove(packageName);
    }
  }

  public static boolean isProcessing(String packageName)
  {
    return processingPackages.containsKey(packageName);
  }

  private static boolean installDownloadedApk(String packageName)
  {
    boolean flag = false;
    if (!TextUtils.isEmpty(packageName))
    {
      DownloadInfo info = DownloadProxy.getInstance().getTask(packageName);
      if (info != null)
      {
        // In patch mode the cached file is the patch. Once that file exists, ApkVerifier.report
        // must return 0, and only then is localPath moved to the dynamic file path and the task
        // saved.
        if (info.patchMode == 1)
        {
          String patchPath = info.resolveCachedApkPath();
          if (isApkFileReady(patchPath, "", info.patchMd5, info.patchSize))
          {
            String apkPath = info.getDynamicFilePath();
            if (ApkVerifier.report(info.tag, apkPath, patchPath, false, info.appId, info.appVersionId) == 0)
            {
              info.localPath = apkPath;
              DownloadProxy.getInstance().saveTask(info);
              flag = true;
            }
          }
        }
        else
        {
          // Otherwise the check succeeds as soon as the cached APK path names an existing file.
          flag = isApkFileReady(info.resolveCachedApkPath(), "", info.appLabel, info.appSize);
        }
      }
    }
    return flag;
  }

  private static boolean isApkFileReady(String path, String unused, String md5, long size)
  {
    return (!TextUtils.isEmpty(path)) && (new File(path).exists());
  }

  public static void retryDownload(String packageName)
  {
    DownloadInfo info = DownloadProxy.getInstance().getTask(packageName);
    int i;
    if (info != null)
    {
      // The engine entry is deleted under its current downloadFlag, before that flag is re-derived
      // below as 1 for primary-flag tasks and 2 otherwise.
      DownloadManager.getInstance().deleteTask(info.downloadFlag, packageName);
      // A task still in patch mode resets its count to 0, so a failed patch earns fresh
      // full-download attempts; patchMode is then cleared.
      if (info.patchMode == 1)
        retryCounts.put(packageName, Integer.valueOf(0));
      retryCounts.putIfAbsent(packageName, Integer.valueOf(0));
      info.patchMode = 0;
      if (info.hasPrimaryFlag())
        info.downloadFlag = 1;
      else
        info.downloadFlag = 2;
      info.downloadState = SimpleDownloadInfo.DownloadState.FAIL;
      DownloadProxy.getInstance().saveTask(info);
      if (info.hasPrimaryFlag())
        uiHandler.sendMessage(uiHandler.obtainMessage(1020));
      // Example: a fresh count of 0 dispatches and stores 1; the next call dispatches and stores
      // 2; a third call leaves the task saved as FAIL.
      i = retryCounts.get(packageName).intValue();
      if (i < 2)
      {
        DownloadProxy.getInstance().dispatchState(info, SimpleDownloadInfo.DownloadState.DOWNLOADING);
        retryCounts.put(packageName, Integer.valueOf(i + 1));
      }
    }
  }

  public static void installByPackageName(String packageName, boolean forceInstall)
  {
    if (!TextUtils.isEmpty(packageName))
      installTask(DownloadProxy.getInstance().getTask(packageName), forceInstall);
  }

  public static void installTask(DownloadInfo info, boolean forceInstall)
  {
    installTaskInternal(info, forceInstall, true);
  }

  public static void installTaskWithoutStat(DownloadInfo info, boolean forceInstall)
  {
    installTaskInternal(info, forceInstall, false);
  }

  /**
   * Installs a file that has no DownloadInfo behind it. Nothing happens unless the package name is
   * set and the file exists, and the installer gets silent = !interactive.
   */
  public static void installFile(String packageName, String appName, String versionName, int versionCode, String filePath, long fileSize, String extra, boolean forceInstall, boolean interactive)
  {
    if ((!TextUtils.isEmpty(filePath)) && (!TextUtils.isEmpty(packageName)) && (new File(filePath).exists()))
    {
      boolean silent = !interactive;
      SilentInstallManager.getInstance().installPackage(extra, packageName, appName, filePath, versionCode, versionName, extra, fileSize, forceInstall, silent);
    }
  }

  /**
   * installTask and installTaskWithoutStat differ only in this flag: true gives an interactive
   * install, false a silent one, and both report to StatAppInstallManager.
   */
  private static void installTaskInternal(DownloadInfo info, boolean forceInstall, boolean interactive)
  {
    if (info == null)
      return;
    String filePath = info.getLocalFilePath();
    // When the recorded file is gone, LocalResManager is asked for a local APK with the same
    // package, version code and patch version. If none exists, message 1006 carries the app name
    // and nothing is installed; if one exists, the task is repointed at it and marked SUCC.
    if ((TextUtils.isEmpty(filePath)) || (!new File(filePath).exists()))
    {
      LocalApkInfo apkInfo = LocalResManager.getInstance().getApkInfo(info.packageName, info.versionCode, info.patchVersion);
      if (apkInfo == null)
      {
        uiHandler.sendMessage(uiHandler.obtainMessage(1006, info.appName));
        return;
      }
      info.progress.setSavePath(apkInfo.filePath);
      info.setCachedApkPath(apkInfo.filePath);
      info.downloadState = SimpleDownloadInfo.DownloadState.SUCC;
      if (info.patchMode == 1)
        info.localPath = apkInfo.filePath;
      // The path is re-read so that the check below sees the repointed file.
      filePath = info.getLocalFilePath();
    }
    if ((!TextUtils.isEmpty(filePath)) && (new File(filePath).exists()))
    {
      boolean silent = !interactive;
      SilentInstallManager.getInstance().installFromDownload(info, forceInstall, silent);
      StatAppInstallManager.getInstance().reportDownloadTask(info, forceInstall);
    }
  }

  public static void startDownload(SimpleAppModel model, StatInfo statInfo)
  {
    if (model == null)
      return;
    // Models whose apkStatus exceeds the device SDK level are skipped. statInfo must be non-null,
    // because its scene is read next.
    if (model.apkStatus > CommonUtil.getAndroidSDKVersion())
      return;
    DownloadInfo info = DownloadInfo.fromAppModel(model, statInfo);
    info.scene = statInfo.scene;
    resumeDownload(info);
  }

  /**
   * A new task starts the way a paused one resumes: the proxy takes it as DOWNLOADING and queues
   * it in the engine, which goes on from any bytes already stored.
   */
  public static void startDownload(DownloadInfo info)
  {
    resumeDownload(info);
  }

  /**
   * The secondary flag is cleared before dispatch, so when the task finishes, event 1005 installs
   * it interactively and shouldShowInstallTip weighs its state like any other task.
   */
  public static void resumeDownload(DownloadInfo info)
  {
    if (info.hasSecondaryFlag())
      info.clearSecondaryFlag();
    DownloadProxy.getInstance().dispatchState(info, SimpleDownloadInfo.DownloadState.DOWNLOADING);
  }

  /**
   * Dispatches without touching the secondary flag, unlike resumeDownload.
   */
  public static void updateTask(DownloadInfo info)
  {
    DownloadProxy.getInstance().dispatchState(info, SimpleDownloadInfo.DownloadState.DOWNLOADING);
  }

  public static void removeTask(String packageName)
  {
    DownloadProxy.getInstance().pauseTask(packageName);
  }

  public static void resetAutoUpdate(DownloadInfo info)
  {
    if ((info != null) && (info.hasSecondaryFlag()))
    {
      info.clearSecondaryFlag();
      XLog.i("DownloadMiddleResolver", "clearAutoUpdateFlag");
    }
    DownloadProxy.getInstance().dispatchState(info, SimpleDownloadInfo.DownloadState.DOWNLOADING);
  }

  public static void openApp(DownloadInfo info)
  {
    if ((info != null) && (!TextUtils.isEmpty(info.packageName)))
      launchApp(info.packageName);
  }

  /**
   * The launch carries a platformId extra. A failed launch posts ShowOpenErrorToast to the main
   * handler, because a Toast must be shown from a Looper thread.
   */
  public static void launchApp(String packageName)
  {
    Bundle extras = new Bundle();
    extras.putString("platformId", "myapp_m");
    if (!CommonUtil.lanuchApp(packageName, extras))
      HandlerUtils.getMainHandler().post(new ShowOpenErrorToast());
  }

  /**
   * Only APK tasks are handled. When the proxy holds a task keyed by info.appName, that stored
   * task is installed instead of the given one.
   */
  public static void installApk(DownloadInfo info)
  {
    if ((info == null) || (info.downloadType != SimpleDownloadInfo.DownloadType.APK))
      return;
    if (DownloadProxy.getInstance().getTask(info.appName) != null)
    {
      installByPackageName(info.appName, false);
      return;
    }
    installTask(info, false);
  }

  @Override
  public void handleUIEvent(Message msg)
  {
    // Events without a payload are ignored. A non-String payload leaves the package name empty,
    // and then only 1028 acts, by hiding the floating tip.
    if ((msg != null) && (msg.obj != null))
    {
      String packageName = "";
      if ((msg.obj instanceof String))
        packageName = (String)msg.obj;
      if (TextUtils.isEmpty(packageName))
      {
        switch (msg.what)
        {
        case 1028:
          FloatingTipManager.getInstance().hide();
          break;
        default:
          break;
        }
        return;
      }
      switch (msg.what)
      {
      // 1005 installs the finished task silently when it has the secondary flag and interactively
      // otherwise, passing autoInstall as forceInstall. broadcastComplete runs when
      // ChannelInfoProxy's channel check passes, even with no task, and then returns at once. Any
      // exception ends the event quietly.
      case 1005:
        try
        {
          DownloadInfo info = DownloadProxy.getInstance().getTask(packageName);
          if (info != null)
          {
            if (info.hasSecondaryFlag())
              installTaskWithoutStat(info, info.autoInstall);
            else
              installTask(info, info.autoInstall);
          }
          if (ChannelInfoProxy.getInstance().isZte())
            broadcastComplete(info);
        }
        catch (Exception e)
        {
        }
        break;
      case 1009:
        // isProcessing stops a second install check for the same package from starting while one
        // is running in the background.
        if (!isProcessing(packageName))
          TemporaryThreadManager.get().start(new InstallTaskRunnable(this, packageName));
        break;
      case 1010:
        String installedPackage = (String)msg.obj;
        try
        {
          if (pendingPackages.containsValue(installedPackage))
          {
            Iterator keyIterator = pendingPackages.keySet().iterator();
            if (keyIterator != null)
              while (keyIterator.hasNext())
              {
                String pendingValue = pendingPackages.get(keyIterator.next());
                if (installedPackage.equals(pendingPackages.get(pendingValue)))
                {
                  // a removed pending entry ends the event without a tip
                  pendingPackages.remove(pendingValue);
                  return;
                }
              }
          }
        }
        catch (Exception e)
        {
        }
        // The tip needs a current BaseActivity and a view from TipViewFactory. The floating
        // manager shows it, receives its callbacks and schedules its dismissal.
        if (shouldShowInstallTip(installedPackage))
        {
          BaseActivity activity = AstApp.getBaseActivity();
          if (activity != null)
          {
            BottomTipView tipView = TipViewFactory.createInstalledAppTip(activity, installedPackage);
            if (tipView != null)
            {
              tipView.setCallback(FloatingTipManager.getInstance());
              FloatingTipManager.getInstance().show(tipView);
              FloatingTipManager.getInstance().scheduleDismiss();
            }
          }
        }
        XLog.i("DownloadMiddleResolver", "Install succ");
        break;
      default:
        break;
      }
    }
  }

  /**
   * Returns -1 for a null or empty list, 0 when a background batch starts, and 1 when a batch is
   * already running, in which case these models are dropped. The list is copied first, so the
   * caller may change its own list afterwards.
   */
  public int downloadList(List<SimpleAppModel> models, StatInfo statInfo)
  {
    if ((models == null) || (models.isEmpty()))
      return -1;
    ArrayList copy = new ArrayList();
    copy.addAll(models);
    if (!this.isListTaskRunning)
    {
      this.isListTaskRunning = true;
      TemporaryThreadManager.get().start(new ListDownloadTaskRunnable(this, copy, statInfo));
      return 0;
    }
    return 1;
  }

  final int getStatus()
  {
    return 0;
  }

  /**
   * A model with no task is kept only if no cached local APK exists or AppUpdateEngine reports an
   * update for it. Models that already have a task are handled here and left out of the result:
   * PAUSED goes back to DOWNLOADING through resetAutoUpdate, FAIL is resumed, DOWNLOADED is
   * installed, and any other state is left alone.
   */
  List<SimpleAppModel> filterNewTasks(List<SimpleAppModel> models)
  {
    ArrayList newModels = new ArrayList();
    LocalResManager resManager = LocalResManager.getInstance();
    AppUpdateEngine updateEngine = AppUpdateEngine.notifyUpdate();
    DownloadProxy proxy = DownloadProxy.getInstance();
    for (int i = 0; ; i++)
    {
      if (i >= models.size())
        return newModels;
      SimpleAppModel model = models.get(i);
      DownloadInfo info = proxy.getTaskForModel(model);
      if (info == null)
      {
        if ((resManager.getCachedApkInfo(model.packageName) == null) || (updateEngine.hasUpdate(model.packageName)))
          newModels.add(model);
      }
      else
      {
        AppConst.AppState state = AppDataProcessor.getDownloadState(info);
        if (AppConst.AppState.PAUSED == state)
          resetAutoUpdate(info);
        else
          if (AppConst.AppState.FAIL == state)
            resumeDownload(info);
          else if (AppConst.AppState.DOWNLOADED == state)
            installApk(info);
      }
    }
  }

  /**
   * Each model gets its own StatInfo seeded with its versionCode. The shared statInfo's scene,
   * source scene, slot and search ids are copied in, and the model's extraData is set only when
   * statInfo is present. Null entries are skipped.
   */
  void submitModels(List<SimpleAppModel> models, StatInfo statInfo)
  {
    for (int i = 0; ; i++)
    {
      if (i >= models.size())
        return;
      SimpleAppModel model = models.get(i);
      if (model != null)
      {
        StatInfo modelStatInfo = new StatInfo(model.versionCode, 0, 0L, null, 0L);
        if (statInfo != null)
        {
          modelStatInfo.scene = statInfo.scene;
          modelStatInfo.sourceScene = statInfo.sourceScene;
          modelStatInfo.slotId = statInfo.slotId;
          modelStatInfo.searchId = statInfo.searchId;
          modelStatInfo.extraData = model.extraData;
        }
        startDownload(model, modelStatInfo);
      }
    }
  }

  /**
   * A null or empty list does nothing; otherwise the whole batch goes to the installer at once and
   * is reported with the same forceInstall value.
   */
  public static void installList(List<DownloadInfo> tasks, boolean forceInstall)
  {
    if ((tasks == null) || (tasks.isEmpty()))
      return;
    SilentInstallManager.getInstance().installBatch(tasks, forceInstall);
    StatAppInstallManager.getInstance().reportDownloadTasks(tasks, forceInstall);
  }

  private void broadcastComplete(DownloadInfo info)
  {
    // Tasks without a positive appId are not broadcast; the encryption and the send run off the
    // calling thread.
    if ((info == null) || (info.appId <= 0L))
      return;
    TemporaryThreadManager.get().start(new DownloadCompleteBroadcastRunnable(this, info));
  }

  /**
   * The tip shows only when the channel setting allows it, this package has a task, and no task
   * blocks it. Among tasks without the secondary flag, any DOWNLOADING or QUEUING task blocks, and
   * so does another package in COMPLETE, SUCC or INSTALLING. A secondary-flag task blocks only
   * when it is this package. Example: this package in SUCC plus another in PAUSED gives true;
   * adding a QUEUING task gives false.
   */
  private boolean shouldShowInstallTip(String packageName)
  {
    if ((TextUtils.isEmpty(packageName)) || (!ChannelSettings.isShowOpenAppPrompt()))
      return false;
    boolean found = false;
    for (DownloadInfo task : (List<DownloadInfo>) DownloadProxy.getInstance().getAllTasks())
    {
      boolean samePackage = task.packageName.equals(packageName);
      if (samePackage)
        found = true;
      if (!task.hasSecondaryFlag())
      {
        switch (task.downloadState)
        {
        case DOWNLOADING:
        case QUEUING:
          XLog.i("DownloadMiddleResolver", "dont PopAppInstallSuccTip downloading");
          return false;
        case COMPLETE:
        case SUCC:
        case INSTALLING:
          if (!samePackage)
          {
            XLog.i("DownloadMiddleResolver", "dont PopAppInstallSuccTip installing");
            return false;
          }
          continue;
        default:
          continue;
        }
      }
      if (samePackage)
        return false;
    }
    return found;
  }
}
