package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAClickListener;

class BrowserBackClickListener extends OnTMAClickListener
{
  final BrowserActivity activity;

  BrowserBackClickListener(BrowserActivity browserActivity)
  {
    activity = browserActivity;
  }

  @Override
  public void onTmaClick(View view)
  {
    // Goes back in the page history while it exists. On the first page, the tap closes the
    // browser.
    if (activity.webView.canGoBack())
      activity.webView.goBack();
    else
      activity.finish();
  }
}
