/*
 * Base for action-dialog callbacks tied to an InstallUninstallDialogManager; subclasses read bean,
 * so it must be set first.
 */
package com.tencent.assistant.silentinstall;

import com.tencent.assistant.ActionDialogItem;

public abstract class TaskDialogListenerBase extends ActionDialogItem
{
  protected TaskBean bean;
  final InstallUninstallDialogManager manager;

  public TaskDialogListenerBase(InstallUninstallDialogManager dialogManager)
  {
    this.manager = dialogManager;
  }
}
