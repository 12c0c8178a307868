/*
 * Chrome client for the browser WebView: load progress drives the activity's progress bar and each
 * received page title becomes the page title.
 */
package com.tencent.assistant.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BrowserWebChromeClient extends WebChromeClient
{
  final BrowserActivity activity;

  BrowserWebChromeClient(BrowserActivity browserActivity)
  {
    activity = browserActivity;
  }

  @Override
  public void onProgressChanged(WebView view, int newProgress)
  {
    activity.progressBar.setProgress(newProgress);
  }

  @Override
  public void onReceivedTitle(WebView view, String title)
  {
    activity.setPageTitle(title);
  }
}
