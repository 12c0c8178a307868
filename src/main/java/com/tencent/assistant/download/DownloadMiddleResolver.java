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
  private static ConcurrentHashMap<String, Integer> retryCounts = new ConcurrentHashMap();
  private static Map<String, Boolean> processingPackages = new ConcurrentHashMap();
  private AstApp app = AstApp.getInstance();
  boolean isListTaskRunning;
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

  public static synchronized DownloadMiddleResolver getInstance()
  {
    if (instance == null)
      instance = new DownloadMiddleResolver();
    return instance;
  }

  public static boolean tryInstall(String paramString)
  {
    processingPackages.put(paramString, Boolean.valueOf(true));
    try
    {
      boolean bool2 = installDownloadedApk(paramString);
      return bool2;
    }
    finally
    {
      processingPackages.remove(paramString);
    }
  }

  public static boolean isProcessing(String paramString)
  {
    return processingPackages.containsKey(paramString);
  }

  private static boolean installDownloadedApk(String paramString)
  {
    boolean flag = false;
    if (!TextUtils.isEmpty(paramString))
    {
      DownloadInfo localDownloadInfo = DownloadProxy.getInstance().getTask(paramString);
      if (localDownloadInfo != null)
      {
        if (localDownloadInfo.patchMode == 1)
        {
          String str1 = localDownloadInfo.resolveCachedApkPath();
          if (isApkFileReady(str1, "", localDownloadInfo.patchMd5, localDownloadInfo.patchSize))
          {
            String str2 = localDownloadInfo.getDynamicFilePath();
            if (ApkVerifier.report(localDownloadInfo.tag, str2, str1, false, localDownloadInfo.appId, localDownloadInfo.appVersionId) == 0)
            {
              localDownloadInfo.localPath = str2;
              DownloadProxy.getInstance().saveTask(localDownloadInfo);
              flag = true;
            }
          }
        }
        else
        {
          flag = isApkFileReady(localDownloadInfo.resolveCachedApkPath(), "", localDownloadInfo.appLabel, localDownloadInfo.appSize);
        }
      }
    }
    return flag;
  }

  private static boolean isApkFileReady(String paramString1, String paramString2, String paramString3, long paramLong)
  {
    return (!TextUtils.isEmpty(paramString1)) && (new File(paramString1).exists());
  }

  public static void retryDownload(String paramString)
  {
    DownloadInfo localDownloadInfo = DownloadProxy.getInstance().getTask(paramString);
    int i;
    if (localDownloadInfo != null)
    {
      DownloadManager.getInstance().deleteTask(localDownloadInfo.downloadFlag, paramString);
      if (localDownloadInfo.patchMode == 1)
        retryCounts.put(paramString, Integer.valueOf(0));
      retryCounts.putIfAbsent(paramString, Integer.valueOf(0));
      localDownloadInfo.patchMode = 0;
      if (localDownloadInfo.hasPrimaryFlag())
        localDownloadInfo.downloadFlag = 1;
      else
        localDownloadInfo.downloadFlag = 2;
      localDownloadInfo.downloadState = SimpleDownloadInfo.DownloadState.FAIL;
      DownloadProxy.getInstance().saveTask(localDownloadInfo);
      if (localDownloadInfo.hasPrimaryFlag())
        uiHandler.sendMessage(uiHandler.obtainMessage(1020));
      i = ((Integer)retryCounts.get(paramString)).intValue();
      if (i < 2)
      {
        DownloadProxy.getInstance().dispatchState(localDownloadInfo, SimpleDownloadInfo.DownloadState.DOWNLOADING);
        retryCounts.put(paramString, Integer.valueOf(i + 1));
      }
    }
  }

  public static void installByPackageName(String paramString, boolean paramBoolean)
  {
    if (!TextUtils.isEmpty(paramString))
      installTask(DownloadProxy.getInstance().getTask(paramString), paramBoolean);
  }

  public static void installTask(DownloadInfo paramDownloadInfo, boolean paramBoolean)
  {
    installTaskInternal(paramDownloadInfo, paramBoolean, true);
  }

  public static void installTaskWithoutStat(DownloadInfo paramDownloadInfo, boolean paramBoolean)
  {
    installTaskInternal(paramDownloadInfo, paramBoolean, false);
  }

  public static void installFile(String paramString1, String paramString2, String paramString4, int paramInt, String paramString3, long paramLong, String paramString5, boolean paramBoolean1, boolean paramBoolean2)
  {
    if ((!TextUtils.isEmpty(paramString3)) && (!TextUtils.isEmpty(paramString1)) && (new File(paramString3).exists()))
    {
      boolean bool = !paramBoolean2;
      SilentInstallManager.getInstance().installPackage(paramString5, paramString1, paramString2, paramString3, paramInt, paramString4, paramString5, paramLong, paramBoolean1, bool);
    }
  }

  private static void installTaskInternal(DownloadInfo paramDownloadInfo, boolean paramBoolean1, boolean paramBoolean2)
  {
    if (paramDownloadInfo == null)
      return;
    String str = paramDownloadInfo.getLocalFilePath();
    if ((TextUtils.isEmpty(str)) || (!new File(str).exists()))
    {
      LocalApkInfo localLocalApkInfo = LocalResManager.getInstance().getApkInfo(paramDownloadInfo.packageName, paramDownloadInfo.versionCode, paramDownloadInfo.patchVersion);
      if (localLocalApkInfo == null)
      {
        uiHandler.sendMessage(uiHandler.obtainMessage(1006, paramDownloadInfo.appName));
        return;
      }
      paramDownloadInfo.progress.setSavePath(localLocalApkInfo.filePath);
      paramDownloadInfo.setCachedApkPath(localLocalApkInfo.filePath);
      paramDownloadInfo.downloadState = SimpleDownloadInfo.DownloadState.SUCC;
      if (paramDownloadInfo.patchMode == 1)
        paramDownloadInfo.localPath = localLocalApkInfo.filePath;
      str = paramDownloadInfo.getLocalFilePath();
    }
    if ((!TextUtils.isEmpty(str)) && (new File(str).exists()))
    {
      boolean bool = !paramBoolean2;
      SilentInstallManager.getInstance().installFromDownload(paramDownloadInfo, paramBoolean1, bool);
      StatAppInstallManager.getInstance().reportDownloadTask(paramDownloadInfo, paramBoolean1);
    }
  }

  public static void startDownload(SimpleAppModel paramSimpleAppModel, StatInfo paramStatInfo)
  {
    if (paramSimpleAppModel == null)
      return;
    if (paramSimpleAppModel.apkStatus > CommonUtil.getAndroidSDKVersion())
      return;
    DownloadInfo localDownloadInfo = DownloadInfo.fromAppModel(paramSimpleAppModel, paramStatInfo);
    localDownloadInfo.scene = paramStatInfo.scene;
    resumeDownload(localDownloadInfo);
  }

  /**
   * A new task starts the way a paused one resumes: the proxy takes it as DOWNLOADING and queues
   * it in the engine, which goes on from any bytes already stored.
   */
  public static void startDownload(DownloadInfo paramDownloadInfo)
  {
    resumeDownload(paramDownloadInfo);
  }

  public static void resumeDownload(DownloadInfo paramDownloadInfo)
  {
    if (paramDownloadInfo.hasSecondaryFlag())
      paramDownloadInfo.clearSecondaryFlag();
    DownloadProxy.getInstance().dispatchState(paramDownloadInfo, SimpleDownloadInfo.DownloadState.DOWNLOADING);
  }

  public static void updateTask(DownloadInfo paramDownloadInfo)
  {
    DownloadProxy.getInstance().dispatchState(paramDownloadInfo, SimpleDownloadInfo.DownloadState.DOWNLOADING);
  }

  public static void removeTask(String paramString)
  {
    DownloadProxy.getInstance().pauseTask(paramString);
  }

  public static void resetAutoUpdate(DownloadInfo paramDownloadInfo)
  {
    if ((paramDownloadInfo != null) && (paramDownloadInfo.hasSecondaryFlag()))
    {
      paramDownloadInfo.clearSecondaryFlag();
      XLog.i("DownloadMiddleResolver", "clearAutoUpdateFlag");
    }
    DownloadProxy.getInstance().dispatchState(paramDownloadInfo, SimpleDownloadInfo.DownloadState.DOWNLOADING);
  }

  public static void openApp(DownloadInfo paramDownloadInfo)
  {
    if ((paramDownloadInfo != null) && (!TextUtils.isEmpty(paramDownloadInfo.packageName)))
      launchApp(paramDownloadInfo.packageName);
  }

  public static void launchApp(String paramString)
  {
    Bundle localBundle = new Bundle();
    localBundle.putString("platformId", "myapp_m");
    if (!CommonUtil.lanuchApp(paramString, localBundle))
      HandlerUtils.getMainHandler().post(new ShowOpenErrorToast());
  }

  public static void installApk(DownloadInfo paramDownloadInfo)
  {
    if ((paramDownloadInfo == null) || (paramDownloadInfo.downloadType != SimpleDownloadInfo.DownloadType.APK))
      return;
    if (DownloadProxy.getInstance().getTask(paramDownloadInfo.appName) != null)
    {
      installByPackageName(paramDownloadInfo.appName, false);
      return;
    }
    installTask(paramDownloadInfo, false);
  }

  @Override
  public void handleUIEvent(Message paramMessage)
  {
    if ((paramMessage != null) && (paramMessage.obj != null))
    {
      String str1 = "";
      if ((paramMessage.obj instanceof String))
        str1 = (String)paramMessage.obj;
      if (TextUtils.isEmpty(str1))
      {
        switch (paramMessage.what)
        {
        case 1028:
          FloatingTipManager.getInstance().hide();
          break;
        default:
          break;
        }
        return;
      }
      switch (paramMessage.what)
      {
      case 1005:
        try
        {
          DownloadInfo localDownloadInfo = DownloadProxy.getInstance().getTask(str1);
          if (localDownloadInfo != null)
          {
            if (localDownloadInfo.hasSecondaryFlag())
              installTaskWithoutStat(localDownloadInfo, localDownloadInfo.autoInstall);
            else
              installTask(localDownloadInfo, localDownloadInfo.autoInstall);
          }
          if (ChannelInfoProxy.getInstance().isZte())
            broadcastComplete(localDownloadInfo);
        }
        catch (Exception localException)
        {
        }
        break;
      case 1009:
        if (!isProcessing(str1))
          TemporaryThreadManager.get().start(new InstallTaskRunnable(this, str1));
        break;
      case 1010:
        String str2 = (String)paramMessage.obj;
        try
        {
          if (pendingPackages.containsValue(str2))
          {
            Iterator localIterator = pendingPackages.keySet().iterator();
            if (localIterator != null)
              while (localIterator.hasNext())
              {
                String str3 = (String)pendingPackages.get(localIterator.next());
                if (str2.equals(pendingPackages.get(str3)))
                {
                  // a removed pending entry ends the event without a tip
                  pendingPackages.remove(str3);
                  return;
                }
              }
          }
        }
        catch (Exception localException)
        {
        }
        if (shouldShowInstallTip(str2))
        {
          BaseActivity localBaseActivity = AstApp.getBaseActivity();
          if (localBaseActivity != null)
          {
            BottomTipView localBottomTipView = TipViewFactory.createInstalledAppTip(localBaseActivity, str2);
            if (localBottomTipView != null)
            {
              localBottomTipView.setCallback(FloatingTipManager.getInstance());
              FloatingTipManager.getInstance().show(localBottomTipView);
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

  public int downloadList(List<SimpleAppModel> paramList, StatInfo paramStatInfo)
  {
    if ((paramList == null) || (paramList.isEmpty()))
      return -1;
    ArrayList localArrayList = new ArrayList();
    localArrayList.addAll(paramList);
    if (!this.isListTaskRunning)
    {
      this.isListTaskRunning = true;
      TemporaryThreadManager.get().start(new ListDownloadTaskRunnable(this, localArrayList, paramStatInfo));
      return 0;
    }
    return 1;
  }

  final int getStatus()
  {
    return 0;
  }

  List<SimpleAppModel> filterNewTasks(List<SimpleAppModel> paramList)
  {
    ArrayList localArrayList = new ArrayList();
    LocalResManager localLocalResManager = LocalResManager.getInstance();
    AppUpdateEngine localAppUpdateEngine = AppUpdateEngine.notifyUpdate();
    DownloadProxy localDownloadProxy = DownloadProxy.getInstance();
    for (int i = 0; ; i++)
    {
      if (i >= paramList.size())
        return localArrayList;
      SimpleAppModel localSimpleAppModel = (SimpleAppModel)paramList.get(i);
      DownloadInfo localDownloadInfo = localDownloadProxy.getTaskForModel(localSimpleAppModel);
      if (localDownloadInfo == null)
      {
        if ((localLocalResManager.getCachedApkInfo(localSimpleAppModel.packageName) == null) || (localAppUpdateEngine.hasUpdate(localSimpleAppModel.packageName)))
          localArrayList.add(localSimpleAppModel);
      }
      else
      {
        AppConst.AppState localAppState = AppDataProcessor.getDownloadState(localDownloadInfo);
        if (AppConst.AppState.PAUSED == localAppState)
          resetAutoUpdate(localDownloadInfo);
        else
          if (AppConst.AppState.FAIL == localAppState)
            resumeDownload(localDownloadInfo);
          else if (AppConst.AppState.DOWNLOADED == localAppState)
            installApk(localDownloadInfo);
      }
    }
  }

  void submitModels(List<SimpleAppModel> paramList, StatInfo paramStatInfo)
  {
    for (int i = 0; ; i++)
    {
      if (i >= paramList.size())
        return;
      SimpleAppModel localSimpleAppModel = (SimpleAppModel)paramList.get(i);
      if (localSimpleAppModel != null)
      {
        StatInfo localStatInfo = new StatInfo(localSimpleAppModel.versionCode, 0, 0L, null, 0L);
        if (paramStatInfo != null)
        {
          localStatInfo.scene = paramStatInfo.scene;
          localStatInfo.sourceScene = paramStatInfo.sourceScene;
          localStatInfo.slotId = paramStatInfo.slotId;
          localStatInfo.searchId = paramStatInfo.searchId;
          localStatInfo.extraData = localSimpleAppModel.extraData;
        }
        startDownload(localSimpleAppModel, localStatInfo);
      }
    }
  }

  public static void installList(List<DownloadInfo> paramList, boolean paramBoolean)
  {
    if ((paramList == null) || (paramList.isEmpty()))
      return;
    SilentInstallManager.getInstance().installBatch(paramList, paramBoolean);
    StatAppInstallManager.getInstance().reportDownloadTasks(paramList, paramBoolean);
  }

  private void broadcastComplete(DownloadInfo paramDownloadInfo)
  {
    if ((paramDownloadInfo == null) || (paramDownloadInfo.appId <= 0L))
      return;
    TemporaryThreadManager.get().start(new DownloadCompleteBroadcastRunnable(this, paramDownloadInfo));
  }

  private boolean shouldShowInstallTip(String paramString)
  {
    if ((TextUtils.isEmpty(paramString)) || (!ChannelSettings.isShowOpenAppPrompt()))
      return false;
    boolean bool1 = false;
    for (DownloadInfo localDownloadInfo : (List<DownloadInfo>) DownloadProxy.getInstance().getAllTasks())
    {
      boolean bool2 = localDownloadInfo.packageName.equals(paramString);
      if (bool2)
        bool1 = true;
      if (!localDownloadInfo.hasSecondaryFlag())
      {
        switch (localDownloadInfo.downloadState)
        {
        case DOWNLOADING:
        case QUEUING:
          XLog.i("DownloadMiddleResolver", "dont PopAppInstallSuccTip downloading");
          return false;
        case COMPLETE:
        case SUCC:
        case INSTALLING:
          if (!bool2)
          {
            XLog.i("DownloadMiddleResolver", "dont PopAppInstallSuccTip installing");
            return false;
          }
          continue;
        default:
          continue;
        }
      }
      if (bool2)
        return false;
    }
    return bool1;
  }
}
