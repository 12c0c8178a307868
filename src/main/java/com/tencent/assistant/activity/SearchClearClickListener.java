/*
 * Clear button on the search box, reporting slot "03_002".
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;

class SearchClearClickListener extends OnTMAParamClickListener
{
  final AppSearchActivity activity;

  SearchClearClickListener(AppSearchActivity appSearchActivity)
  {
    activity = appSearchActivity;
  }
  @Override
  public String getSlotTag() {
    return "03_002";
  }

  @Override
  public void onTmaClick(View view)
  {
    // After the text is cleared, the cursor is shown and the field takes focus. Selection 0 is
    // valid only because the text is now empty.
    activity.searchTitleView.getEditText().setText(null);
    activity.searchTitleView.getEditText().setCursorVisible(true);
    activity.searchTitleView.getEditText().requestFocus();
    activity.searchTitleView.getEditText().setSelection(0);
  }
}
