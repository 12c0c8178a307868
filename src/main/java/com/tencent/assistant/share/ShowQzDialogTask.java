package com.tencent.assistant.share;

import com.tencent.assistant.utils.DialogUtils;

/**
 * Shows the Qzone dialog after login, using the models stored by shareToQzone.
 */
class ShowQzDialogTask
  implements Runnable
{
  final ShareEngine engine;
  
  ShowQzDialogTask(ShareEngine paramShareEngine)
  {
    this.engine = paramShareEngine;
  }
  
  @Override
  public void run()
  {
    DialogUtils.showShareQzDialog(this.engine.appModel, this.engine.shareModel, this.engine.dialogItem);
  }
}
