package com.tencent.assistant.activity;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Routes title and progress from the web view to the activity's title and progress bar.
 * getActivity returns the owning BrowserActivity.
 */
class BrowserViewCallbackImpl
  implements BrowserViewCallback
{
  final BrowserActivity activity;

  BrowserViewCallbackImpl(BrowserActivity paramBrowserActivity)
  {
    activity = paramBrowserActivity;
  }

  @Override
  public Activity getActivity()
  {
    return activity;
  }

  @Override
  public void onTitleChanged(WebView paramWebView, String paramString)
  {
    activity.setPageTitle(paramString);
  }

  @Override
  public void onProgress(WebView paramWebView, int paramInt)
  {
    activity.progressBar.setProgress(paramInt);
  }
}
