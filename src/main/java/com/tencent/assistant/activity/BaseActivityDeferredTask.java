/*
 * Runnable that sends the splash-info flash request. The activity it holds is not read when it
 * runs.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.module.SplashInfoEngine;

class BaseActivityDeferredTask
  implements Runnable
{
  final BaseActivity activity;

  BaseActivityDeferredTask(BaseActivity baseActivity)
  {
    activity = baseActivity;
  }

  @Override
  public void run()
  {
    SplashInfoEngine.getInstance().sendFlashRequest();
  }
}
