package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;

class SearchBackClickListener extends OnTMAParamClickListener
{
  final AppSearchActivity activity;

  SearchBackClickListener(AppSearchActivity appSearchActivity)
  {
    activity = appSearchActivity;
  }
  @Override
  public String getSlotTag() {
    return "04_001";
  }
  @Override
  public int getRequestLimit() {
    return 1232;
  }

  /**
   * Back closes the screen only when isBackHandled returns false. Otherwise this tap does
   * nothing more here.
   */
  @Override
  public void onTmaClick(View view)
  {
    if (!activity.isBackHandled())
      activity.onBackPressed();
  }
}
