/*
 * Base for dialog callbacks tied to an InstallUninstallDialogManager; subclasses read bean, so it
 * must be assigned before their callbacks run.
 */
package com.tencent.assistant.silentinstall;

import com.tencent.assistant.ViewDialogItem;

public abstract class DialogListenerBase extends ViewDialogItem
{
  protected TaskBean bean;
  final InstallUninstallDialogManager manager;

  public DialogListenerBase(InstallUninstallDialogManager dialogManager)
  {
    this.manager = dialogManager;
  }
}
