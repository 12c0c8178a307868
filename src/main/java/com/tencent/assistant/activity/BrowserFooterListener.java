/*
 * Browser footer actions for refresh, forward and back. Each calls handleLoadUrl(true) before the
 * WebView navigates, so the activity sees the new load first.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.component.WebViewFooter.IWebViewFooterListener;

class BrowserFooterListener
  implements IWebViewFooterListener
{
  final BrowserActivity activity;

  BrowserFooterListener(BrowserActivity browserActivity)
  {
    activity = browserActivity;
  }

  @Override
  public void onRefresh()
  {
    activity.handleLoadUrl(true);
    activity.webView.reload();
  }

  @Override
  public void onForward()
  {
    activity.handleLoadUrl(true);
    activity.webView.goForward();
  }

  @Override
  public void onBack()
  {
    activity.handleLoadUrl(true);
    activity.webView.goBack();
  }
}
