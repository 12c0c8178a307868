package com.tencent.assistant.silentinstall;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Runs on the looper it is given. It ignores messages whose obj is not a DialogMessage, or that
 * lack a manager or a dialog item.
 */
final class DialogResultHandler extends Handler
{
  DialogResultHandler(Looper paramLooper)
  {
    super(paramLooper);
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    if ((paramMessage.obj != null) && ((paramMessage.obj instanceof DialogMessage)))
    {
      DialogMessage localDialogMessage = (DialogMessage)paramMessage.obj;
      if ((localDialogMessage.dialogManager != null) && (localDialogMessage.info != null))
        localDialogMessage.dialogManager.dispatchDialog(localDialogMessage.info);
    }
  }
}
