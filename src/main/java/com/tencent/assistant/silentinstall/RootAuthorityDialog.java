/*
 * Root-permission prompt for one pending install. onConfirm and onShow show a toast and open the
 * system installer for the APK. onHide on a rooted device turns the root-permission setting on and
 * resubmits the task to the silent-install executor; otherwise it also opens the system installer.
 */
package com.tencent.assistant.silentinstall;

import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.AppConfig;
import com.tencent.assistant.ViewDialogItem;

class RootAuthorityDialog extends ViewDialogItem
{
  final TaskBean bean;
  final SilentInstallManager manager;

  RootAuthorityDialog(SilentInstallManager installManager, TaskBean task)
  {
    this.manager = installManager;
    this.bean = task;
  }

  @Override
  public void onConfirm()
  {
    Toast.makeText(AstApp.getInstance().getBaseContext(), AstApp.getInstance().getBaseContext().getString(R.string.request_root_negative_click_toast), Toast.LENGTH_LONG).show();
    PackageUtils.startInstallIntent(AstApp.getInstance(), this.bean.filePath);
  }

  @Override
  public void onHide()
  {
    if (ShellUtils.isRooted())
    {
      // With the setting on, getInstallState returns 1 for a non-system app on a device that
      // AppConfig reports as rooted, so later dispatches submit directly; type is set to 0 before
      // the task is resubmitted.
      AppConfig.getInstance().setRequestRootPermission(true);
      this.bean.type = 0;
      this.manager.submitTask(this.bean);
      return;
    }
    PackageUtils.startInstallIntent(AstApp.getInstance(), this.bean.filePath);
  }

  @Override
  public void onShow()
  {
    Toast.makeText(AstApp.getInstance().getBaseContext(), AstApp.getInstance().getBaseContext().getString(R.string.request_root_negative_click_toast), Toast.LENGTH_LONG).show();
    PackageUtils.startInstallIntent(AstApp.getInstance(), this.bean.filePath);
  }
}
