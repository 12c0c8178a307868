/*
 * Passes every click on the base screen's views straight to the activity's onViewClicked, with no
 * filtering.
 */
package com.tencent.assistant.activity;

import android.view.View;

class BaseActivityClickListener
  implements View.OnClickListener
{
  final BaseActivity activity;

  BaseActivityClickListener(BaseActivity baseActivity)
  {
    activity = baseActivity;
  }

  @Override
  public void onClick(View view)
  {
    activity.onViewClicked(view);
  }
}
