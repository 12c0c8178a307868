/*
 * Dialog callbacks for InstallUninstallDialogManager. onConfirm and onShow both clear handled,
 * notify dismissal and stop the download keyed by the bean's signature, while onHide sets handled
 * to true and only notifies dismissal.
 */
package com.tencent.assistant.silentinstall;

class InstallDialogListener extends DialogListenerBase
{
  final InstallUninstallDialogManager manager2;

  InstallDialogListener(InstallUninstallDialogManager dialogManager)
  {
    super(dialogManager);
    this.manager2 = dialogManager;
  }

  @Override
  public void onConfirm()
  {
    this.manager2.handled = false;
    this.manager2.notifyDialogDismissed();
    // bean must be set before this callback runs, since its signature is read here.
    this.manager2.stopDownload(this.bean.signature);
  }

  @Override
  public void onHide()
  {
    this.manager2.handled = true;
    this.manager2.notifyDialogDismissed();
  }

  @Override
  public void onShow()
  {
    this.manager2.handled = false;
    this.manager2.notifyDialogDismissed();
    this.manager2.stopDownload(this.bean.signature);
  }
}
