/*
 * Only message what 10086 does anything; it calls the static BaseActivity.handleTimeout. Every
 * other message is ignored.
 */
package com.tencent.assistant.activity;

import android.os.Handler;
import android.os.Message;

final class BaseActivityHandler extends Handler
{
  @Override
  public void handleMessage(Message msg)
  {
    switch (msg.what)
    {
    default:
      break;
    case 10086:
      BaseActivity.handleTimeout();
    }
  }
}
