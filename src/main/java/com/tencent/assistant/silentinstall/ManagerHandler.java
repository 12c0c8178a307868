/*
 * Main-looper handler fed by SilentInstallManager.sendToHandler. For each message whose obj is a
 * TaskBean it shows the two-button root authority dialog built for that task, and it ignores other
 * messages.
 */
package com.tencent.assistant.silentinstall;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tencent.assistant.utils.DialogUtils;

class ManagerHandler extends Handler
{
  final SilentInstallManager manager;

  ManagerHandler(SilentInstallManager installManager, Looper looper)
  {
    super(looper);
    this.manager = installManager;
  }

  @Override
  public void handleMessage(Message msg)
  {
    if ((msg.obj != null) && ((msg.obj instanceof TaskBean)))
    {
      TaskBean task = (TaskBean)msg.obj;
      DialogUtils.show2BtnDialog(this.manager.createRootAuthDialog(task));
    }
  }
}
