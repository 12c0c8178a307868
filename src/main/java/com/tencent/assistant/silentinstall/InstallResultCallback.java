/*
 * Turns install and uninstall outcomes into UI messages, statistics and fallbacks. onInstallStart
 * and onInstallResult each post a message carrying the TaskBean to the manager's UI handler. The
 * message code depends on whether action is 1 (install) or anything else (uninstall). When a
 * non-silent task fails, the system installer or uninstaller screen is opened so the user can
 * finish by hand.
 */
package com.tencent.assistant.silentinstall;

import com.qq.AppService.AstApp;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.event2.UIMessageHandler;
import com.tencent.assistant.utils.XLog;
import com.tencent.beacon.event.UserAction;

import java.util.HashMap;
import java.util.Map;

class InstallResultCallback
  implements TaskCallback
{
  final SilentInstallManager manager;

  InstallResultCallback(SilentInstallManager installManager)
  {
    this.manager = installManager;
  }

  @Override
  public void onInstallResult(int resultCode, TaskBean task)
  {
    boolean success = false;
    // Result codes -111 and -5 turn the root-permission setting off; after that getInstallState no
    // longer returns 1 for a rooted non-system app, and uninstallPackage opens the system screen
    // unless the app is a system app.
    if ((resultCode == -111) || (resultCode == -5))
      AppConfig.getInstance().setRequestRootPermission(false);
    XLog.v("PackageServiceProxy", "returnCode:" + resultCode + ", action:" + task.action + ", pkg:" + task.packageName + ", file:" + task.filePath);
    if (task.action == 1)
    {
      if (resultCode == PackageUtils.INSTALL_SUCCEEDED)
        success = true;
      task.remark = PackageUtils.getInstallErrorName(resultCode);
      // statParams stays null on success, so the install stat carries parameters only for
      // failures.
      Map<String, String> statParams = null;
      if (!success)
      {
        statParams = new HashMap<String, String>();
        statParams.put("pkg", task.packageName);
        statParams.put("signature", task.versionName);
        statParams.put("reson", task.remark);
      }
      UserAction.onUserAction("package_install_stat", success, -1L, -1L, statParams, true);
      UIMessageHandler uiHandler = this.manager.config;
      // Code 1023 is sent on success and 1024 on failure; remark already holds the error name at
      // this point.
      uiHandler.sendMessage(this.manager.config.obtainMessage(success ? 1023 : 1024, task));
      XLog.i("PackageServiceProxy", "sendInstallMsg, bean.failDesc:" + task.remark);
      if ((!success) && (!task.isSilent()))
        PackageUtils.startInstallIntent(AstApp.getInstance(), task.filePath);
      return;
    }
    // Any action other than 1 falls through to here and is handled as an uninstall.
    if (resultCode == PackageUtils.DELETE_SUCCEEDED)
      success = true;
    task.remark = PackageUtils.getDeleteErrorName(resultCode);
    if (!success)
    {
      Map<String, String> statParams = new HashMap<String, String>();
      statParams.put("pkg", task.packageName);
      statParams.put("signature", task.versionName);
      statParams.put("reson", task.remark);
      UserAction.onUserAction("package_uninstall_fail_stat", success, -1L, -1L, statParams, true);
    }
    UIMessageHandler uiHandler = this.manager.config;
    uiHandler.sendMessage(this.manager.config.obtainMessage(success ? 1026 : 1027, task));
    if ((!success) && (!task.isSilent()))
      PackageUtils.startUninstallIntent(AstApp.getInstance(), task.packageName);
    // Passes -1, the only code for which showUninstallToast shows a toast.
    this.manager.showUninstallToast(-1, success, task);
  }

  @Override
  public void onInstallStart(TaskBean task)
  {
    XLog.v("PackageServiceProxy", "action:" + task.action + ", pkg:" + task.packageName + ", file:" + task.filePath);
    // Code 1022 is sent for an install start, and 1025 for any other action.
    if (task.action == 1)
    {
      UIMessageHandler uiHandler = this.manager.config;
      uiHandler.sendMessage(this.manager.config.obtainMessage(1022, task));
      return;
    }
    UIMessageHandler uiHandler = this.manager.config;
    uiHandler.sendMessage(this.manager.config.obtainMessage(1025, task));
  }
}
