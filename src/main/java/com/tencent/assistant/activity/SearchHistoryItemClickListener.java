/*
 * Runs a search for a tapped history or match-list item and reports the tap with the typed text
 * and the item text.
 */
package com.tencent.assistant.activity;

import android.view.View;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.utils.TextUtil;

import java.util.HashMap;
import java.util.Map;

class SearchHistoryItemClickListener extends OnTMAParamClickListener
{
  final AppSearchActivity activity;

  SearchHistoryItemClickListener(AppSearchActivity appSearchActivity)
  {
    activity = appSearchActivity;
  }
  @Override
  public String getSlotTag() {
    // The slot number is the item position plus one, so position 0 is reported as parseSlotId(1).
    return "05_" + TextUtil.parseSlotId(getViewId() + 1);
  }

  @Override
  public void onTmaClick(View view)
  {
    activity.pageSource = 200703;
    // Pending handler message 0 and the state module's work for the current page are cancelled
    // before the new search starts.
    activity.handler.removeMessages(0);
    activity.stateModule.cancel(activity.pageIndex);
    activity.hideSoftInput();
    activity.searching = true;
    TextView contentView = (TextView)view.findViewById(R.id.content);
    // A view without a content TextView stops here, after the pending work was cancelled and
    // searching was set.
    if (contentView != null)
    {
      // The typed text is read before setText replaces it, so the request module keeps what the
      // user typed.
      String typedText = activity.searchTitleView.getEditText().getText().toString();
      String itemText = contentView.getText().toString();
      // Longer items are cut to maxKeywordLength characters: with a limit of 10, a 15-character
      // item keeps its first 10.
      if (itemText.length() > AppSearchActivity.maxKeywordLength)
        itemText = itemText.substring(0, activity.maxKeywordLength);
      activity.searchTitleView.getEditText().setText(itemText);
      activity.searchTitleView.getEditText().setSelection(itemText.length());
      activity.setMatchListVisible(8);
      activity.loadingView.setVisibility(0);
      activity.requestModule.keyword = typedText;
      activity.searchRequestId = activity.requestModule.requestSearch(itemText, activity.pageSource);
    }
  }

  /**
   * The extra data is "typed|item", for example "ab|abc"; a missing adapter or a non-String item
   * gives "ab|".
   */
  @Override
  public Map getExtraParams() {
    String itemText;
    if (activity.searchMatchAdapter != null)
    {
      int i = getViewId();
      Object item = activity.searchMatchAdapter.getItem(i);
      if ((item instanceof String)) {
        itemText = (String)item;
      }
      else
        itemText = "";
    }
    else {
      itemText = "";
    }
    String typedText = activity.searchTitleView.getEditText().getText().toString();
    HashMap params = new HashMap();
    StringBuilder extraData = new StringBuilder();
    extraData.append(typedText);
    extraData.append("|");
    extraData.append(itemText);
    params.put("tma_st_extradata", extraData.toString());
    return params;
  }
}
