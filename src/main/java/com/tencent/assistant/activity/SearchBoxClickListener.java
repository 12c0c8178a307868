/*
 * Search box tap with reporting slot "03_001"; each tap makes the edit text's cursor visible.
 */
package com.tencent.assistant.activity;

import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;

class SearchBoxClickListener extends OnTMAParamClickListener
{
  final AppSearchActivity activity;

  SearchBoxClickListener(AppSearchActivity appSearchActivity)
  {
    activity = appSearchActivity;
  }

  @Override
  public String getSlotTag() {
    return "03_001";
  }

  @Override
  public void onTmaClick(View view)
  {
    if (!TextUtils.isEmpty(activity.searchTitleView.getEditText().getText().toString()));
    activity.searchTitleView.getEditText().setCursorVisible(true);
  }
}
