/*
 * Startup work for the base activity: the app init task runs first, then, only on channels where
 * isCoolmartOrLite is true, the login password session is checked.
 */
package com.tencent.assistant.activity;

import com.qq.AppService.AstApp;

import com.tencent.assistant.login.LoginProxy;
import qd.tencent.market.manager.ChannelInfoProxy;

class BaseActivityStartupTask
  implements Runnable
{
  final BaseActivity activity;

  BaseActivityStartupTask(BaseActivity baseActivity)
  {
    activity = baseActivity;
  }

  @Override
  public void run()
  {
    // The init task runs synchronously on the thread that executes this Runnable, so the session
    // check never starts before init finishes.
    AstApp.getInitTask().run();
    if (ChannelInfoProxy.getInstance().isCoolmartOrLite())
      LoginProxy.getInstance().checkPwdSession();
  }
}
