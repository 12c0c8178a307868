package com.tencent.assistant.silentinstall;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.event2.UIMessageHandler;
import com.tencent.assistant.utils.XLog;
import com.tencent.beacon.event.UserAction;

import java.util.HashMap;
import java.util.Map;

/**
 * Called on the executor thread. It turns result codes into stats, UI messages and fallbacks to
 * the system installer or uninstaller.
 */
class InstallResultCallback
  implements TaskCallback
{
  final SilentInstallManager manager;

  InstallResultCallback(SilentInstallManager paramSilentInstallManager)
  {
    this.manager = paramSilentInstallManager;
  }

  @Override
  public void onInstallResult(int paramInt, TaskBean paramTaskBean)
  {
    boolean bool = false;
    // Codes -111 and -5 clear the stored root permission, so later dispatches no longer reach
    // state 1 through root.
    if ((paramInt == -111) || (paramInt == -5))
      AppConfig.getInstance().setRequestRootPermission(false);
    XLog.v("PackageServiceProxy", "returnCode:" + paramInt + ", action:" + paramTaskBean.action + ", pkg:" + paramTaskBean.packageName + ", file:" + paramTaskBean.filePath);
    // Only action 1 is treated as an install. Every other action is handled as an uninstall below.
    if (paramTaskBean.action == 1)
    {
      if (paramInt == 1)
        bool = true;
      paramTaskBean.remark = PackageUtils.getInstallErrorName(paramInt);
      Map<String, String> localHashMap = null;
      // The stat map is built only on failure, so success reports with a null map.
      if (!bool)
      {
        localHashMap = new HashMap<String, String>();
        localHashMap.put("pkg", paramTaskBean.packageName);
        localHashMap.put("signature", paramTaskBean.versionName);
        localHashMap.put("reson", paramTaskBean.remark);
      }
      UserAction.onUserAction("package_install_stat", bool, -1L, -1L, localHashMap, true);
      UIMessageHandler localUIMessageHandler2 = this.manager.config;
      localUIMessageHandler2.sendMessage(this.manager.config.obtainMessage(bool ? 1023 : 1024, paramTaskBean));
      XLog.i("PackageServiceProxy", "sendInstallMsg, bean.failDesc:" + paramTaskBean.remark);
      // A failed non-silent install falls back to the system installer.
      if ((!bool) && (!paramTaskBean.isSilent()))
        PackageUtils.startInstallIntent(AstApp.getInstance(), paramTaskBean.filePath);
      return;
    }
    // For uninstall, stats are sent only on failure. Then the UI message goes out, then the system
    // uninstall screen opens for non-silent tasks, then the toast shows.
    if (paramInt == 1)
      bool = true;
    paramTaskBean.remark = PackageUtils.getDeleteErrorName(paramInt);
    if (!bool)
    {
      Map<String, String> localHashMap = new HashMap<String, String>();
      localHashMap.put("pkg", paramTaskBean.packageName);
      localHashMap.put("signature", paramTaskBean.versionName);
      localHashMap.put("reson", paramTaskBean.remark);
      UserAction.onUserAction("package_uninstall_fail_stat", bool, -1L, -1L, localHashMap, true);
    }
    UIMessageHandler localUIMessageHandler1 = this.manager.config;
    localUIMessageHandler1.sendMessage(this.manager.config.obtainMessage(bool ? 1026 : 1027, paramTaskBean));
    if ((!bool) && (!paramTaskBean.isSilent()))
      PackageUtils.startUninstallIntent(AstApp.getInstance(), paramTaskBean.packageName);
    // Passing -1 satisfies the toast's code check, so success alone picks which text is shown.
    this.manager.showUninstallToast(-1, bool, paramTaskBean);
  }

  @Override
  public void onInstallStart(TaskBean paramTaskBean)
  {
    XLog.v("PackageServiceProxy", "action:" + paramTaskBean.action + ", pkg:" + paramTaskBean.packageName + ", file:" + paramTaskBean.filePath);
    // 1022 marks install start and 1025 uninstall start. Results use 1023/1024 and 1026/1027 for
    // success and failure.
    if (paramTaskBean.action == 1)
    {
      UIMessageHandler localUIMessageHandler2 = this.manager.config;
      localUIMessageHandler2.sendMessage(this.manager.config.obtainMessage(1022, paramTaskBean));
      return;
    }
    UIMessageHandler localUIMessageHandler1 = this.manager.config;
    localUIMessageHandler1.sendMessage(this.manager.config.obtainMessage(1025, paramTaskBean));
  }
}
