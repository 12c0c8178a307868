package com.tencent.assistant.activity;

import android.view.View;
import android.widget.TextView;

import com.tencent.assistant.component.listener.OnTMAClickListener;

class SearchHintClickListener extends OnTMAClickListener
{
  final AppSearchActivity activity;

  SearchHintClickListener(AppSearchActivity paramAppSearchActivity)
  {
    activity = paramAppSearchActivity;
  }

  /**
   * Fills the box with the tapped hot word, hides the hot-word view, shows loading and searches it
   * with source 200702.
   */
  @Override
  public void onTmaClick(View paramView)
  {
    activity.pageSource = 200702;
    activity.hideSoftInput();
    activity.searching = true;
    // The clicked view must be a TextView, or the cast throws.
    String str = ((TextView)paramView).getText().toString();
    activity.searchTitleView.getEditText().setText(str);
    activity.searchTitleView.getEditText().setSelection(str.length());
    activity.searchHotWordsView.setVisibility(8);
    activity.loadingView.setVisibility(0);
    activity.searchRequestId = activity.requestModule.requestSearch(str, activity.pageSource);
  }
}
