/*
 * Runnable posted to the main handler that shows a long toast with the given text through the
 * application context, but only while a base activity exists.
 */
package com.tencent.assistant.silentinstall;

import android.widget.Toast;

import com.qq.AppService.AstApp;

class ToastTask
  implements Runnable
{
  final SilentInstallManager manager;
  final String text;

  ToastTask(SilentInstallManager installManager, String message)
  {
    this.manager = installManager;
    this.text = message;
  }

  @Override
  public void run()
  {
    if (AstApp.getBaseActivity() != null)
      Toast.makeText(AstApp.getInstance(), this.text, Toast.LENGTH_LONG).show();
  }
}
