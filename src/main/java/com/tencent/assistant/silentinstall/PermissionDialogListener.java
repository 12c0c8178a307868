/*
 * Dialog callbacks that each clear handled and notify dismissal first. Then onConfirm stops the
 * download task keyed by the bean's signature, onHide retries that download, and onShow does
 * nothing more.
 */
package com.tencent.assistant.silentinstall;

import com.tencent.assistant.manager.DownloadProxy;

class PermissionDialogListener extends DialogListenerBase
{
  final InstallUninstallDialogManager manager3;

  PermissionDialogListener(InstallUninstallDialogManager dialogManager)
  {
    super(dialogManager);
    this.manager3 = dialogManager;
  }

  @Override
  public void onConfirm()
  {
    this.manager3.handled = false;
    this.manager3.notifyDialogDismissed();
    DownloadProxy.getInstance().stopTask(this.bean.signature, true);
  }

  @Override
  public void onHide()
  {
    this.manager3.handled = false;
    this.manager3.notifyDialogDismissed();
    this.manager3.retryDownload(this.bean.signature);
  }

  @Override
  public void onShow()
  {
    this.manager3.handled = false;
    this.manager3.notifyDialogDismissed();
  }
}
