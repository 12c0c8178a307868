package com.tencent.assistant.silentinstall;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.AppConst;
import com.tencent.assistant.ViewDialogItem;
import com.tencent.assistant.event2.UIMessageHandler;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.model.LocalApkInfo;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.stat.StatAppInstallManager;
import com.tencent.assistant.utils.ApkUtil;
import com.tencent.assistant.utils.CommonUtil;
import com.tencent.assistant.utils.DeviceUtils;
import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.TemporaryThreadManager;
import com.tencent.assistant.utils.XLog;

import java.util.List;

/**
 * Process-wide singleton that checks, routes and queues install and uninstall requests.
 */
public class SilentInstallManager
{
  private static SilentInstallManager instance;
  private Handler handler = new ManagerHandler(this, AstApp.getInstance().getMainLooper());
  private TaskExecutor taskExecutor = new TaskExecutor(AstApp.getInstance());
  UIMessageHandler config = AstApp.getInstance().getHandler();
  /**
   * Read once and cleared after the first dispatch that passes the checks, so only that dispatch
   * can get state -2.
   */
  private boolean needsRootCheck = AppConfig.getInstance().isApkNotDownloaded();
  private InstallUninstallDialogManager dialogManager = new InstallUninstallDialogManager();

  private SilentInstallManager()
  {
    this.dialogManager.setWaitForDismiss(false);
  }

  /**
   * Free internal space must exceed three times the size. For example, a 20 MB package needs more
   * than 60 MB free.
   */
  public static boolean hasEnoughSpace(long paramLong)
  {
    return DeviceUtils.getAvailableInternalMemorySize() > 3.0F * (float)paramLong;
  }

  /**
   * A min SDK that parses to 0 or less counts as compatible.
   */
  public static boolean isSdkCompatible(String paramString)
  {
    int i = CommonUtil.getAndroidSDKVersion();
    int j = CommonUtil.parseInt(ApkUtil.getMinSdkVersion(paramString));
    return (j <= 0) || (j <= i);
  }

  /**
   * Reports a mismatch only when both values are non-empty and differ ignoring case. An empty
   * expected value or no cached APK info counts as a match.
   */
  public static boolean isSignatureMatch(String paramString1, String paramString2)
  {
    LocalApkInfo localLocalApkInfo = LocalResManager.getInstance().getCachedApkInfo(paramString1);
    return (TextUtils.isEmpty(paramString2)) || (localLocalApkInfo == null) || (TextUtils.isEmpty(localLocalApkInfo.signature)) || (paramString2.equalsIgnoreCase(localLocalApkInfo.signature));
  }

  /**
   * Synchronized so concurrent first calls still create a single instance.
   */
  public static final synchronized SilentInstallManager getInstance()
  {
    if (instance == null)
      instance = new SilentInstallManager();
    return instance;
  }

  private void sendToHandler(TaskBean paramTaskBean)
  {
    Message localMessage = new Message();
    localMessage.obj = paramTaskBean;
    this.handler.sendMessage(localMessage);
  }

  /**
   * Returns 1 for silent install (system app, or rooted with root permission granted). Returns -2
   * on the first check when rooted but permission not yet granted, so the user is asked. Returns 0
   * to use the system installer.
   */
  public int getInstallState()
  {
    int i = 1;
    if (!PackageUtils.isSystemApp(AstApp.getInstance()))
    {
      if (AppConfig.getInstance().getRootStatus() == AppConst.ROOT_STATUS.ROOTED)
      {
        if (this.needsRootCheck)
        {
          if (!AppConfig.getInstance().isRequestRootPermission())
            i = -2;
        }
        else if (!AppConfig.getInstance().isRequestRootPermission())
          i = 0;
      }
      else
        i = 0;
    }
    return i;
  }

  public void installBatch(List paramList, boolean paramBoolean)
  {
    TemporaryThreadManager.get().start(new BatchInstallTask(this, paramList, paramBoolean));
  }

  /**
   * A null info does nothing. An empty local path falls back to the target path.
   */
  public void installFromDownload(DownloadInfo paramDownloadInfo, boolean paramBoolean1, boolean paramBoolean2)
  {
    if (paramDownloadInfo != null)
    {
      String str = paramDownloadInfo.getLocalFilePath();
      if (TextUtils.isEmpty(str))
        str = paramDownloadInfo.getTargetPath();
      installPackage(paramDownloadInfo.appName, paramDownloadInfo.packageName, paramDownloadInfo.displayName, str, paramDownloadInfo.versionCode, paramDownloadInfo.downloadUrl, paramDownloadInfo.appName, paramDownloadInfo.appSize, paramBoolean1, paramBoolean2);
    }
  }

  public void installPackage(String paramString1, String paramString2, String paramString3, String paramString4, int paramInt, String paramString5, String paramString6, long paramLong, boolean paramBoolean1, boolean paramBoolean2)
  {
    TaskBean localTaskBean = new TaskBean(0, 1, paramString4, paramString2, paramInt, paramString3, paramString5, paramString6, paramLong, paramBoolean1, paramBoolean2);
    localTaskBean.setExtra(paramString1);
    dispatchTask(localTaskBean);
  }

  /**
   * An empty package name does nothing. With root permission or as a system app, the uninstall
   * runs on a background thread. Otherwise the system uninstall screen opens.
   */
  public void uninstallPackage(Context paramContext, String paramString1, String paramString2, long paramLong, String paramString3)
  {
    if (TextUtils.isEmpty(paramString2))
      return;
    XLog.v("PackageServiceProxy", "systemApp:" + PackageUtils.isSystemApp(paramContext) + ", package:" + paramString2);
    if ((AppConfig.getInstance().isRequestRootPermission()) || (PackageUtils.isSystemApp(paramContext)))
    {
      TemporaryThreadManager.get().start(new UninstallTask(this, paramString2));
      return;
    }
    PackageUtils.startUninstallIntent(AstApp.getInstance(), paramString2);
  }

  /**
   * Auto-install tasks and non-install actions skip the checks. For state -2, non-silent tasks ask
   * for root on the main thread. State 1 queues the task directly. Otherwise non-silent tasks open
   * the system installer and silent ones are dropped.
   */
  public void dispatchTask(TaskBean paramTaskBean)
  {
    if ((paramTaskBean.autoInstall) || (paramTaskBean.action != 1) || (checkInstallable(this.dialogManager, paramTaskBean)))
    {
      int i = getInstallState();
      if ((i == -2) && (!paramTaskBean.isSilent()))
        sendToHandler(paramTaskBean);
      else if (i == 1)
        submitTask(paramTaskBean);
      else if (!paramTaskBean.isSilent())
        PackageUtils.startInstallIntent(AstApp.getInstance(), paramTaskBean.filePath);
      // Runs whichever state was chosen, so the root prompt is offered at most once per manager.
      if (this.needsRootCheck)
      {
        AppConfig.getInstance().isApkNotDownloadedFlag();
        this.needsRootCheck = false;
      }
      return;
    }
    // A failed check clears the download's secondary flag, if that download still exists.
    DownloadInfo localDownloadInfo = DownloadProxy.getInstance().getTask(paramTaskBean.signature);
    if (localDownloadInfo != null)
      localDownloadInfo.clearSecondaryFlag();
  }

  final void submitTask(TaskBean paramTaskBean)
  {
    this.taskExecutor.submit(paramTaskBean, new InstallResultCallback(this));
  }

  /**
   * Shows a toast only while the app is in the foreground, for code -1, with a non-empty app name.
   * The toast is posted to the main thread.
   */
  void showUninstallToast(int paramInt, boolean paramBoolean, TaskBean paramTaskBean)
  {
    if ((AstApp.getInstance().isInForeground()) && (paramInt != 1) && (paramInt == -1) && (!TextUtils.isEmpty(paramTaskBean.appName)))
    {
      String str = AstApp.getInstance().getResources().getString(paramBoolean ? R.string.toast_root_uninstall_succ : R.string.toast_root_uninstall_fail, new Object[] { paramTaskBean.appName });
      HandlerUtils.getMainHandler().post(new ToastTask(this, str));
    }
  }

  /**
   * title2 holds the negative button label and description the positive one.
   */
  final ViewDialogItem createRootAuthDialog(TaskBean paramTaskBean)
  {
    ViewDialogItem localViewDialogItem = new RootAuthorityDialog(this, paramTaskBean);
    Context localContext = AstApp.getInstance().getBaseContext();
    localViewDialogItem.title = localContext.getString(R.string.request_root_authority_title);
    localViewDialogItem.summary = localContext.getString(R.string.request_root_authority_msg);
    localViewDialogItem.title2 = localContext.getString(R.string.request_root_authority_negative_btn);
    localViewDialogItem.description = localContext.getString(R.string.request_root_authority_positive_btn);
    return localViewDialogItem;
  }

  /**
   * Space is checked first. If its dialog is shown, the later checks still run. The broken, SDK
   * and signature checks exclude each other, and only a full pass returns true. A failure whose
   * dialog is not shown is recorded with its reason.
   */
  private boolean checkInstallable(InstallUninstallDialogManager paramInstallUninstallDialogManager, TaskBean paramTaskBean)
  {
    boolean bool = false;
    if (!hasEnoughSpace(paramTaskBean.size))
    {
      boolean bool1 = paramInstallUninstallDialogManager.showDialogForType(InstallUninstallDialogManager.DIALOG_DEALWITH_TYPE.SPACE_NOT_ENOUGH, paramTaskBean);
      if (!bool1)
      {
        StatAppInstallManager.getInstance().recordInstallEnd(paramTaskBean.packageName, paramTaskBean.versionCode, (byte)1, paramTaskBean.type == 0 ? (byte)1 : (byte)0, "no space", false);
        return bool1;
      }
    }
    if (ApkUtil.isBroken(AstApp.getInstance(), paramTaskBean.filePath))
    {
      if (!paramInstallUninstallDialogManager.showDialogForType(InstallUninstallDialogManager.DIALOG_DEALWITH_TYPE.BROKEN, paramTaskBean))
        StatAppInstallManager.getInstance().recordInstallEnd(paramTaskBean.packageName, paramTaskBean.versionCode, (byte)1, paramTaskBean.type == 0 ? (byte)1 : (byte)0, "broken", false);
    }
    else if (!isSdkCompatible(paramTaskBean.filePath))
    {
      if (!paramInstallUninstallDialogManager.showDialogForType(InstallUninstallDialogManager.DIALOG_DEALWITH_TYPE.ROM_UNSUPPORT, paramTaskBean))
        StatAppInstallManager.getInstance().recordInstallEnd(paramTaskBean.packageName, paramTaskBean.versionCode, (byte)1, paramTaskBean.type == 0 ? (byte)1 : (byte)0, "rom unsupport", false);
    }
    else if (!isSignatureMatch(paramTaskBean.packageName, paramTaskBean.versionName))
    {
      boolean bool2 = paramInstallUninstallDialogManager.showDialogForType(InstallUninstallDialogManager.DIALOG_DEALWITH_TYPE.DIFF_SIGNATURE, paramTaskBean);
      XLog.v("PackageServiceProxy", "checkResult:" + bool2);
      if (!bool2)
        StatAppInstallManager.getInstance().recordInstallEnd(paramTaskBean.packageName, paramTaskBean.versionCode, (byte)1, paramTaskBean.type == 0 ? (byte)1 : (byte)0, "diff signature", false);
    }
    else
    {
      bool = true;
    }
    return bool;
  }
}
