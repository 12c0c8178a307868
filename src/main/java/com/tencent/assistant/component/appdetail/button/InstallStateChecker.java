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
   * True when either the gift or the coupon install is pending; a null model gives false.
   */
  public static boolean isInstallPending(SimpleAppModel paramSimpleAppModel)
  {
    return (isGiftInstallPending(paramSimpleAppModel)) || (isCouponInstallPending(paramSimpleAppModel));
  }

  public static boolean isGiftInstallPending(SimpleAppModel paramSimpleAppModel)
  {
    boolean bool = false;
    if (paramSimpleAppModel != null)
    {
      DownloadInfo localDownloadInfo = DownloadProxy.getInstance().getTask(paramSimpleAppModel.getDownloadKey());
      AppState localAppState = AppDataProcessor.getAppState(paramSimpleAppModel);
      // Pending needs four things. First, no usable download task: none, a different apkType, or
      // state INSTALLED, DOWNLOAD or UPDATE. Then a gift is available, one of the two low
      // permission bits is set, and the app is not installed.
      if (((localDownloadInfo == null) || (localDownloadInfo.versionCode != paramSimpleAppModel.apkType) || (localAppState == AppState.INSTALLED) || (localAppState == AppState.DOWNLOAD) || (localAppState == AppState.UPDATE)) && (paramSimpleAppModel.isGiftAvailable()) && ((0x3 & paramSimpleAppModel.permission) > 0) && (!ApkUtil.isAppInstalled(paramSimpleAppModel.packageName, paramSimpleAppModel.apkType, paramSimpleAppModel.position)))
        bool = true;
    }
    return bool;
  }

  public static boolean isCouponInstallPending(SimpleAppModel paramSimpleAppModel)
  {
    boolean bool = false;
    if (paramSimpleAppModel != null)
    {
      DownloadInfo localDownloadInfo = DownloadProxy.getInstance().getTask(paramSimpleAppModel.getDownloadKey());
      AppState localAppState = AppDataProcessor.getAppState(paramSimpleAppModel);
      // Same rule as the gift check, with coupon availability instead of gift availability.
      if (((localDownloadInfo == null) || (localDownloadInfo.versionCode != paramSimpleAppModel.apkType) || (localAppState == AppState.INSTALLED) || (localAppState == AppState.DOWNLOAD) || (localAppState == AppState.UPDATE)) && (paramSimpleAppModel.isCouponAvailable()) && ((0x3 & paramSimpleAppModel.permission) > 0) && (!ApkUtil.isAppInstalled(paramSimpleAppModel.packageName, paramSimpleAppModel.apkType, paramSimpleAppModel.position)))
        bool = true;
    }
    return bool;
  }
}
