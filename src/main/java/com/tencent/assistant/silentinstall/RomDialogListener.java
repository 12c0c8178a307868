/*
 * Dialog callbacks that clear handled and notify dismissal. onHide first calls installWithStyle
 * with the bean, while onConfirm and onShow do nothing beyond the dismissal.
 */
package com.tencent.assistant.silentinstall;

class RomDialogListener extends DialogListenerBase
{
  final InstallUninstallDialogManager manager5;

  RomDialogListener(InstallUninstallDialogManager dialogManager)
  {
    super(dialogManager);
    this.manager5 = dialogManager;
  }

  @Override
  public void onConfirm()
  {
    this.manager5.handled = false;
    this.manager5.notifyDialogDismissed();
  }

  @Override
  public void onHide()
  {
    this.manager5.installWithStyle(this.bean);
    this.manager5.handled = false;
    this.manager5.notifyDialogDismissed();
  }

  @Override
  public void onShow()
  {
    this.manager5.handled = false;
    this.manager5.notifyDialogDismissed();
  }
}
