/*
 * Closes the competitive tab's bubble tip when tapped.
 */
package com.tencent.assistant.activity;

import android.view.View;

class CompetitiveHideClickListener
  implements View.OnClickListener
{
  final CompetitiveTabActivity activity;

  CompetitiveHideClickListener(CompetitiveTabActivity competitiveTabActivity)
  {
    activity = competitiveTabActivity;
  }

  @Override
  public void onClick(View view)
  {
    // The bubble may not exist yet, so a null view is skipped.
    if (activity.bubbleView != null)
      activity.bubbleView.setVisibility(8);
  }
}
