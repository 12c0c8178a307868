/*
 * Action-dialog callbacks in which onCancel and onShow both clear handled, notify dismissal and
 * stop the download keyed by the bean's signature, so the bean must be set beforehand.
 */
package com.tencent.assistant.silentinstall;

class ReinstallDialogListener extends TaskDialogListenerBase
{
  final InstallUninstallDialogManager manager4;

  ReinstallDialogListener(InstallUninstallDialogManager dialogManager)
  {
    super(dialogManager);
    this.manager4 = dialogManager;
  }

  @Override
  public void onCancel()
  {
    this.manager4.handled = false;
    this.manager4.notifyDialogDismissed();
    this.manager4.stopDownload(this.bean.signature);
  }

  @Override
  public void onShow()
  {
    this.manager4.handled = false;
    this.manager4.notifyDialogDismissed();
    this.manager4.stopDownload(this.bean.signature);
  }
}
