/*
 * Adapts BrowserViewCallback to BrowserActivity. The title goes to setPageTitle and the progress
 * to the activity's progress bar, the same targets BrowserWebChromeClient uses.
 */
package com.tencent.assistant.activity;

import android.app.Activity;
import android.webkit.WebView;

class BrowserViewCallbackImpl
  implements BrowserViewCallback
{
  final BrowserActivity activity;

  BrowserViewCallbackImpl(BrowserActivity browserActivity)
  {
    activity = browserActivity;
  }

  @Override
  public Activity getActivity()
  {
    // The browser activity itself serves as the host Activity.
    return activity;
  }

  @Override
  public void onTitleChanged(WebView webView, String title)
  {
    activity.setPageTitle(title);
  }

  @Override
  public void onProgress(WebView webView, int progress)
  {
    activity.progressBar.setProgress(progress);
  }
}
