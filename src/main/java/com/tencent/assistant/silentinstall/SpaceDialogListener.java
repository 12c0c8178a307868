/*
 * Low-space dialog callbacks that all clear handled and notify dismissal; onHide also calls
 * FunctionUtils.whenSpaceNotEnough after the dismissal.
 */
package com.tencent.assistant.silentinstall;

import com.tencent.assistant.ViewDialogItem;
import com.tencent.assistant.utils.FunctionUtils;

class SpaceDialogListener extends ViewDialogItem
{
  final InstallUninstallDialogManager manager;

  SpaceDialogListener(InstallUninstallDialogManager dialogManager)
  {
    this.manager = dialogManager;
  }

  @Override
  public void onConfirm()
  {
    this.manager.handled = false;
    this.manager.notifyDialogDismissed();
  }

  @Override
  public void onHide()
  {
    this.manager.handled = false;
    this.manager.notifyDialogDismissed();
    FunctionUtils.whenSpaceNotEnough();
  }

  @Override
  public void onShow()
  {
    this.manager.handled = false;
    this.manager.notifyDialogDismissed();
  }
}
