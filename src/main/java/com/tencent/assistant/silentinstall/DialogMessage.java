/*
 * Message payload for DialogResultHandler, which reads only dialogManager and info, so setting
 * owner alone does not make the message dispatch.
 */
package com.tencent.assistant.silentinstall;

import com.tencent.assistant.BaseDialogItem;

public class DialogMessage
{
  public BaseDialogItem info;
  public InstallUninstallDialogManager dialogManager;
  final InstallUninstallDialogManager owner;

  public DialogMessage(InstallUninstallDialogManager manager)
  {
    this.owner = manager;
  }
}
