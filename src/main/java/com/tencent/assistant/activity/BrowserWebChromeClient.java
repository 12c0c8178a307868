package com.tencent.assistant.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Sends load progress to the progress bar and the received title to the page title, as
 * BrowserViewCallbackImpl does.
 */
class BrowserWebChromeClient extends WebChromeClient
{
  final BrowserActivity activity;

  BrowserWebChromeClient(BrowserActivity paramBrowserActivity)
  {
    activity = paramBrowserActivity;
  }

  @Override
  public void onProgressChanged(WebView paramWebView, int paramInt)
  {
    activity.progressBar.setProgress(paramInt);
  }

  @Override
  public void onReceivedTitle(WebView paramWebView, String paramString)
  {
    activity.setPageTitle(paramString);
  }
}
