/*
 * Shows a short toast saying the app could not be opened; launchApp posts it to the main handler.
 */
package com.tencent.assistant.download;

import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;

final class ShowOpenErrorToast
  implements Runnable
{
  @Override
  public void run()
  {
    Toast.makeText(AstApp.getInstance(), AstApp.getInstance().getText(R.string.app_can_open_error), Toast.LENGTH_SHORT).show();
  }
}
