/*
 * Process-wide entry point for installing and uninstalling APKs. Install requests become TaskBeans
 * and pass through dispatchTask, which runs space, integrity, SDK and signature checks. It then
 * either submits the task to the single-thread TaskExecutor, asks for root through ManagerHandler,
 * or opens the system installer. Results return through InstallResultCallback, which posts UI
 * messages on the handler stored in config. needsRootCheck is state shared by getInstallState and
 * dispatchTask and is cleared after the first task that gets past the checks.
 */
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

public class SilentInstallManager
{
  private static SilentInstallManager instance;
  /**
   * Field initializers call AstApp.getInstance(), so the first getInstance call needs the
   * application object in place.
   */
  private Handler handler = new ManagerHandler(this, AstApp.getInstance().getMainLooper());
  private TaskExecutor taskExecutor = new TaskExecutor(AstApp.getInstance());
  UIMessageHandler config = AstApp.getInstance().getHandler();
  /**
   * Starts from the app config and is cleared by dispatchTask; while it is true, a rooted device
   * with the root setting off gets state -2.
   */
  private boolean needsRootCheck = AppConfig.getInstance().isApkNotDownloaded();
  private InstallUninstallDialogManager dialogManager = new InstallUninstallDialogManager();

  private SilentInstallManager()
  {
    this.dialogManager.setWaitForDismiss(false);
  }

  public static boolean hasEnoughSpace(long size)
  {
    // Free internal memory must exceed three times the package size; for example, a 20 MB package
    // needs more than 60 MB free.
    return DeviceUtils.getAvailableInternalMemorySize() > 3.0F * size;
  }

  public static boolean isSdkCompatible(String filePath)
  {
    int i = CommonUtil.getAndroidSDKVersion();
    int j = CommonUtil.parseInt(ApkUtil.getMinSdkVersion(filePath));
    // A parsed minimum of zero or less passes; otherwise the APK's minimum must not exceed the
    // device SDK, so a minimum of 21 fails on SDK 19.
    return (j <= 0) || (j <= i);
  }

  public static boolean isSignatureMatch(String packageName, String expectedSignature)
  {
    LocalApkInfo apkInfo = LocalResManager.getInstance().getCachedApkInfo(packageName);
    // Only a case-insensitive mismatch between two non-empty signatures fails; an empty expected
    // value, no cached APK info, or an empty cached signature all pass.
    return (TextUtils.isEmpty(expectedSignature)) || (apkInfo == null) || (TextUtils.isEmpty(apkInfo.signature)) || (expectedSignature.equalsIgnoreCase(apkInfo.signature));
  }

  public static final synchronized SilentInstallManager getInstance()
  {
    if (instance == null)
      instance = new SilentInstallManager();
    return instance;
  }

  private void sendToHandler(TaskBean task)
  {
    // The message goes to ManagerHandler on the main looper, which shows the root authority dialog
    // for this task.
    Message message = new Message();
    message.obj = task;
    this.handler.sendMessage(message);
  }

  public int getInstallState()
  {
    // Returns 1 for a system app, or for a rooted device with the root setting on. Returns 0 for
    // an unrooted device, or for a rooted one with the setting off after needsRootCheck is
    // cleared. Returns -2 for a rooted device with the setting off while needsRootCheck is still
    // true.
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

  public void installBatch(List downloads, boolean forceInstall)
  {
    // The batch runs on a temporary thread, one download after another.
    TemporaryThreadManager.get().start(new BatchInstallTask(this, downloads, forceInstall));
  }

  public void installFromDownload(DownloadInfo info, boolean forceInstall, boolean silent)
  {
    // A null info is ignored, and an empty local file path falls back to the target path.
    if (info != null)
    {
      String filePath = info.getLocalFilePath();
      if (TextUtils.isEmpty(filePath))
        filePath = info.getTargetPath();
      installPackage(info.appName, info.packageName, info.displayName, filePath, info.versionCode, info.downloadUrl, info.appName, info.appSize, forceInstall, silent);
    }
  }

  public void installPackage(String extra, String packageName, String appName, String filePath, int versionCode, String expectedSignature, String downloadKey, long size, boolean forceInstall, boolean silent)
  {
    // Action 1 marks this task as an install, which TaskExecutor turns into an InstallTask.
    TaskBean task = new TaskBean(0, 1, filePath, packageName, versionCode, appName, expectedSignature, downloadKey, size, forceInstall, silent);
    task.setExtra(extra);
    dispatchTask(task);
  }

  public void uninstallPackage(Context context, String appId, String packageName, long apkType, String appName)
  {
    if (TextUtils.isEmpty(packageName))
      return;
    XLog.v("PackageServiceProxy", "systemApp:" + PackageUtils.isSystemApp(context) + ", package:" + packageName);
    // With the root setting on, or when running as a system app, the uninstall is queued through
    // UninstallTask on a temporary thread; otherwise the system uninstall screen opens.
    if ((AppConfig.getInstance().isRequestRootPermission()) || (PackageUtils.isSystemApp(context)))
    {
      TemporaryThreadManager.get().start(new UninstallTask(this, packageName));
      return;
    }
    PackageUtils.startUninstallIntent(AstApp.getInstance(), packageName);
  }

  public void dispatchTask(TaskBean task)
  {
    // Short-circuit: checkInstallable, and any dialog it shows, runs only for installs that are
    // not automatic; tasks with an action other than 1 skip it.
    if ((task.autoInstall) || (task.action != 1) || (checkInstallable(this.dialogManager, task)))
    {
      // State -2 on a non-silent task asks for root, and state 1 submits directly. Any other case
      // opens the system installer unless the task is silent; a silent task with state 0 or -2 is
      // dropped.
      int i = getInstallState();
      if ((i == -2) && (!task.isSilent()))
        sendToHandler(task);
      else if (i == 1)
        submitTask(task);
      else if (!task.isSilent())
        PackageUtils.startInstallIntent(AstApp.getInstance(), task.filePath);
      // needsRootCheck is cleared after the first task that gets this far, so only that dispatch
      // can see state -2.
      if (this.needsRootCheck)
      {
        AppConfig.getInstance().isApkNotDownloadedFlag();
        this.needsRootCheck = false;
      }
      return;
    }
    // When the checks fail, the secondary flag of the matching download is cleared, so a later
    // batch install of that download is not silent.
    DownloadInfo downloadInfo = DownloadProxy.getInstance().getTask(task.signature);
    if (downloadInfo != null)
      downloadInfo.clearSecondaryFlag();
  }

  final void submitTask(TaskBean task)
  {
    // The executor has one thread, so tasks run one at a time in submit order; each task gets its
    // own result callback.
    this.taskExecutor.submit(task, new InstallResultCallback(this));
  }

  void showUninstallToast(int code, boolean success, TaskBean task)
  {
    // A toast is shown only while the app is in the foreground, for code -1 and a non-empty app
    // name, and it is posted to the main thread.
    if ((AstApp.getInstance().isInForeground()) && (code != 1) && (code == -1) && (!TextUtils.isEmpty(task.appName)))
    {
      String text = AstApp.getInstance().getResources().getString(success ? R.string.toast_root_uninstall_succ : R.string.toast_root_uninstall_fail, new Object[] { task.appName });
      HandlerUtils.getMainHandler().post(new ToastTask(this, text));
    }
  }

  /**
   * negativeButtonText holds the negative button label and description the positive one.
   */
  final ViewDialogItem createRootAuthDialog(TaskBean task)
  {
    ViewDialogItem dialog = new RootAuthorityDialog(this, task);
    Context context = AstApp.getInstance().getBaseContext();
    dialog.title = context.getString(R.string.request_root_authority_title);
    dialog.summary = context.getString(R.string.request_root_authority_msg);
    dialog.negativeButtonText = context.getString(R.string.request_root_authority_negative_btn);
    dialog.description = context.getString(R.string.request_root_authority_positive_btn);
    return dialog;
  }

  private boolean checkInstallable(InstallUninstallDialogManager dialogs, TaskBean task)
  {
    boolean installable = false;
    if (!hasEnoughSpace(task.size))
    {
      // If the space dialog is not shown, the failure is recorded and false is returned at once.
      // If it is shown, the checks below still run and decide the result.
      boolean spaceDialogShown = dialogs.showDialogForType(InstallUninstallDialogManager.DIALOG_DEALWITH_TYPE.SPACE_NOT_ENOUGH, task);
      if (!spaceDialogShown)
      {
        StatAppInstallManager.getInstance().recordInstallEnd(task.packageName, task.versionCode, (byte)1, task.type == 0 ? (byte)1 : (byte)0, "no space", false);
        return spaceDialogShown;
      }
    }
    // The broken-file, SDK and signature checks are exclusive and run in that order. The first
    // failure shows its dialog, or records an install-end stat with its reason when the dialog is
    // not shown, and leaves installable false.
    if (ApkUtil.isBroken(AstApp.getInstance(), task.filePath))
    {
      if (!dialogs.showDialogForType(InstallUninstallDialogManager.DIALOG_DEALWITH_TYPE.BROKEN, task))
        StatAppInstallManager.getInstance().recordInstallEnd(task.packageName, task.versionCode, (byte)1, task.type == 0 ? (byte)1 : (byte)0, "broken", false);
    }
    else if (!isSdkCompatible(task.filePath))
    {
      if (!dialogs.showDialogForType(InstallUninstallDialogManager.DIALOG_DEALWITH_TYPE.ROM_UNSUPPORT, task))
        StatAppInstallManager.getInstance().recordInstallEnd(task.packageName, task.versionCode, (byte)1, task.type == 0 ? (byte)1 : (byte)0, "rom unsupport", false);
    }
    else if (!isSignatureMatch(task.packageName, task.versionName))
    {
      boolean signatureDialogShown = dialogs.showDialogForType(InstallUninstallDialogManager.DIALOG_DEALWITH_TYPE.DIFF_SIGNATURE, task);
      XLog.v("PackageServiceProxy", "checkResult:" + signatureDialogShown);
      if (!signatureDialogShown)
        StatAppInstallManager.getInstance().recordInstallEnd(task.packageName, task.versionCode, (byte)1, task.type == 0 ? (byte)1 : (byte)0, "diff signature", false);
    }
    else
    {
      installable = true;
    }
    return installable;
  }
}
