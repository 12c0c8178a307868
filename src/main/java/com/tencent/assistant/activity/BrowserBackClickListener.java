package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAClickListener;

class BrowserBackClickListener extends OnTMAClickListener
{
  final BrowserActivity activity;

  BrowserBackClickListener(BrowserActivity paramBrowserActivity)
  {
    activity = paramBrowserActivity;
  }

  @Override
  public void onTmaClick(View paramView)
  {
    // Goes back through the footer while history exists. On the first page, the tap closes the
    // browser.
    if (activity.webView.canGoBack())
      activity.footer.goBack();
    else
      activity.finish();
  }
}
