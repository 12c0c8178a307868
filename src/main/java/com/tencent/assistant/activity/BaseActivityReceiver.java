/*
 * Receiver that hands each broadcast intent to the activity's onReceiveIntent. The receiver's
 * Context argument is not used.
 */
package com.tencent.assistant.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class BaseActivityReceiver extends BroadcastReceiver
{
  final BaseActivity activity;

  BaseActivityReceiver(BaseActivity baseActivity)
  {
    activity = baseActivity;
  }

  @Override
  public void onReceive(Context context, Intent intent)
  {
    activity.onReceiveIntent(intent);
  }
}
