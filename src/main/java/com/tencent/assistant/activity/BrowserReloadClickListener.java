/*
 * Retry button on the browser's error view: the WebView is shown again, the error view is hidden
 * and the page is reloaded.
 */
package com.tencent.assistant.activity;

import android.view.View;

class BrowserReloadClickListener
  implements View.OnClickListener
{
  final BrowserActivity activity;

  BrowserReloadClickListener(BrowserActivity browserActivity)
  {
    activity = browserActivity;
  }

  @Override
  public void onClick(View view)
  {
    activity.webView.setVisibility(0);
    // Value 4 is INVISIBLE, which hides the error view but keeps its layout space.
    activity.errorView.setVisibility(4);
    activity.webView.reload();
  }
}
