/*
 * Retry button on the competitive tab's error page. The error page is hidden and a loading view is
 * shown, creating it on first use, before the first page is requested again.
 */
package com.tencent.assistant.activity;

import android.view.View;

class CompetitiveRetryClickListener
  implements View.OnClickListener
{
  final CompetitiveTabActivity activity;

  CompetitiveRetryClickListener(CompetitiveTabActivity competitiveTabActivity)
  {
    activity = competitiveTabActivity;
  }

  @Override
  public void onClick(View view)
  {
    activity.errorPage.setVisibility(8);
    if (activity.loadingView == null)
      activity.showLoadingView();
    else
      activity.loadingView.setVisibility(0);
    activity.dataModel.requestFirstPage();
  }
}
