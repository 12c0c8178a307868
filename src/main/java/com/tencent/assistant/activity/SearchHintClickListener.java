/*
 * Runs a search for the hot word tapped on the search screen.
 */
package com.tencent.assistant.activity;

import android.view.View;
import android.widget.TextView;

import com.tencent.assistant.component.listener.OnTMAClickListener;

class SearchHintClickListener extends OnTMAClickListener
{
  final AppSearchActivity activity;

  SearchHintClickListener(AppSearchActivity appSearchActivity)
  {
    activity = appSearchActivity;
  }

  @Override
  public void onTmaClick(View view)
  {
    // The page source is set first because requestSearch reads it.
    activity.pageSource = 200702;
    activity.hideSoftInput();
    activity.searching = true;
    // The tapped view must be a TextView; its text is the keyword.
    String hotWord = ((TextView)view).getText().toString();
    activity.searchTitleView.getEditText().setText(hotWord);
    // The cursor is placed after the last character of the hot word.
    activity.searchTitleView.getEditText().setSelection(hotWord.length());
    activity.searchHotWordsView.setVisibility(8);
    activity.loadingView.setVisibility(0);
    // The returned id is kept so the activity can match the response to this request.
    activity.searchRequestId = activity.requestModule.requestSearch(hotWord, activity.pageSource);
  }
}
