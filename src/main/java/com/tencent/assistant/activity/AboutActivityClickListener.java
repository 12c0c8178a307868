package com.tencent.assistant.activity;

import android.view.View;

class AboutActivityClickListener
  implements View.OnClickListener
{
  final AboutActivity activity;

  AboutActivityClickListener(AboutActivity paramAboutActivity)
  {
    activity = paramAboutActivity;
  }

  /**
   * Clicks routed to this listener have no effect.
   */
  @Override
  public void onClick(View paramView)
  {
  }
}
