package com.tencent.assistant.silentinstall;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.assistant.utils.DialogUtils;

/**
 * Bound to the main looper, so the root-authority dialog is built and shown on the UI thread.
 * Messages without a TaskBean are ignored.
 */
class ManagerHandler extends Handler
{
  final SilentInstallManager manager;

  ManagerHandler(SilentInstallManager paramSilentInstallManager, Looper paramLooper)
  {
    super(paramLooper);
    this.manager = paramSilentInstallManager;
  }

  @Override
  public void handleMessage(Message paramMessage)
  {
    if ((paramMessage.obj != null) && ((paramMessage.obj instanceof TaskBean)))
    {
      TaskBean localTaskBean = (TaskBean)paramMessage.obj;
      DialogUtils.show2BtnDialog(this.manager.createRootAuthDialog(localTaskBean));
    }
  }
}
