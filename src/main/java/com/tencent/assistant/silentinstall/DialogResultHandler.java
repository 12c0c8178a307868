/*
 * Handler that, on its looper's thread, passes a DialogMessage's dialog item to that message's
 * dialog manager for dispatch.
 */
package com.tencent.assistant.silentinstall;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

final class DialogResultHandler extends Handler
{
  DialogResultHandler(Looper looper)
  {
    super(looper);
  }

  @Override
  public void handleMessage(Message msg)
  {
    // Messages without a DialogMessage, or with a null manager or null item, are dropped without
    // any action.
    if ((msg.obj != null) && ((msg.obj instanceof DialogMessage)))
    {
      DialogMessage dialogMessage = (DialogMessage)msg.obj;
      if ((dialogMessage.dialogManager != null) && (dialogMessage.info != null))
        dialogMessage.dialogManager.dispatchDialog(dialogMessage.info);
    }
  }
}
