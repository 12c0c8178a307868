/*
 * Runnable that starts loading the browser's current URL.
 */
package com.tencent.assistant.activity;

import android.text.TextUtils;

import com.tencent.assistant.js.LoginSyncHelper;

class BrowserLoadUrlTask
  implements Runnable
{
  final BrowserActivity activity;

  BrowserLoadUrlTask(BrowserActivity browserActivity)
  {
    activity = browserActivity;
  }

  @Override
  public void run()
  {
    // A null or empty URL is skipped entirely, so no login sync or timing happens.
    if (!TextUtils.isEmpty(activity.url))
    {
      LoginSyncHelper.syncLogin(activity, activity.url, activity.extraData);
      // The start time is stamped just before loadUrl; the page client stamps the loaded time in
      // onPageFinished, and the two bracket the load.
      activity.pageHelper.updateStartLoadTime();
      activity.webView.loadUrl(activity.url);
    }
  }
}
