/*
 * Callback interface giving a browser view its host Activity and reporting title and load-progress
 * changes.
 */
package com.tencent.assistant.activity;

import android.app.Activity;
import android.webkit.WebView;

public abstract interface BrowserViewCallback
{
  public abstract Activity getActivity();

  public abstract void onTitleChanged(WebView webView, String title);

  public abstract void onProgress(WebView webView, int progress);
}
