/*
 * Static checks that report whether an app model still waits for an install tied to a gift or a
 * coupon. Both checks combine four inputs: the download task found by the model's download key,
 * the app state from AppDataProcessor, the low two permission bits and the install status from
 * ApkUtil. They differ only in whether isGiftAvailable or isCouponAvailable is required.
 */
package com.tencent.assistant.component.appdetail.button;

import com.tencent.assistant.AppConst.AppState;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.utils.ApkUtil;

public class InstallStateChecker
{
  /**
   * True when either check is true; a null model gives false.
   */
  public static boolean isInstallPending(SimpleAppModel appModel)
  {
    return (isGiftInstallPending(appModel)) || (isCouponInstallPending(appModel));
  }

  public static boolean isGiftInstallPending(SimpleAppModel appModel)
  {
    boolean pending = false;
    if (appModel != null)
    {
      DownloadInfo downloadInfo = DownloadProxy.getInstance().getTask(appModel.getDownloadKey());
      AppState appState = AppDataProcessor.getAppState(appModel);
      // Requires either no matching task (none, or a versionCode different from apkType) or an
      // INSTALLED, DOWNLOAD or UPDATE state. It also needs an available gift, permission bit 0x1
      // or 0x2 set, and the package not installed.
      if (((downloadInfo == null) || (downloadInfo.versionCode != appModel.apkType) || (appState == AppState.INSTALLED) || (appState == AppState.DOWNLOAD) || (appState == AppState.UPDATE)) && (appModel.isGiftAvailable()) && ((0x3 & appModel.permission) > 0) && (!ApkUtil.isAppInstalled(appModel.packageName, appModel.apkType, appModel.position)))
        pending = true;
    }
    return pending;
  }

  public static boolean isCouponInstallPending(SimpleAppModel appModel)
  {
    boolean pending = false;
    if (appModel != null)
    {
      DownloadInfo downloadInfo = DownloadProxy.getInstance().getTask(appModel.getDownloadKey());
      AppState appState = AppDataProcessor.getAppState(appModel);
      if (((downloadInfo == null) || (downloadInfo.versionCode != appModel.apkType) || (appState == AppState.INSTALLED) || (appState == AppState.DOWNLOAD) || (appState == AppState.UPDATE)) && (appModel.isCouponAvailable()) && ((0x3 & appModel.permission) > 0) && (!ApkUtil.isAppInstalled(appModel.packageName, appModel.apkType, appModel.position)))
        pending = true;
    }
    return pending;
  }
}
