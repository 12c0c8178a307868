/*
 * Shows the Qzone share dialog with the engine's models as they are when it runs. handleUIEvent
 * posts it to the main thread after a login started by shareToQzone.
 */
package com.tencent.assistant.share;

import com.tencent.assistant.utils.DialogUtils;

class ShowQzDialogTask
  implements Runnable
{
  final ShareEngine engine;
  
  ShowQzDialogTask(ShareEngine shareEngine)
  {
    this.engine = shareEngine;
  }
  
  @Override
  public void run()
  {
    DialogUtils.showShareQzDialog(this.engine.appModel, this.engine.shareModel, this.engine.dialogItem);
  }
}
