package com.tencent.assistant.activity;

import android.app.Activity;
import android.webkit.WebView;

/**
 * Lets a web view report title changes and load progress back to its hosting activity.
 */
public abstract interface BrowserViewCallback
{
  public abstract Activity getActivity();

  public abstract void onTitleChanged(WebView paramWebView, String paramString);

  public abstract void onProgress(WebView paramWebView, int paramInt);
}
