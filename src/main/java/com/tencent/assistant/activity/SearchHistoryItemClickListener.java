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

  SearchHistoryItemClickListener(AppSearchActivity paramAppSearchActivity)
  {
    activity = paramAppSearchActivity;
  }
  @Override
  public String getSlotTag() {
    // Slot numbers are one-based, so the item at view id 0 is reported through parseSlotId(1).
    return "05_" + TextUtil.parseSlotId(getViewId() + 1);
  }

  @Override
  public void onTmaClick(View paramView)
  {
    // Source 200703 marks a history-item search. Pending message 0 is dropped before the new
    // search starts.
    activity.pageSource = 200703;
    activity.handler.removeMessages(0);
    activity.stateModule.cancel(activity.pageIndex);
    activity.hideSoftInput();
    activity.searching = true;
    TextView localTextView = (TextView)paramView.findViewById(R.id.content);
    if (localTextView != null)
    {
      // The text typed so far becomes the request module's keyword, while the clicked item's text
      // is what gets searched.
      String str2 = activity.searchTitleView.getEditText().getText().toString();
      String str1 = localTextView.getText().toString();
      // Item text longer than maxKeywordLength is cut to that length before it fills the box and
      // is searched.
      if (str1.length() > AppSearchActivity.maxKeywordLength)
        str1 = str1.substring(0, activity.maxKeywordLength);
      activity.searchTitleView.getEditText().setText(str1);
      activity.searchTitleView.getEditText().setSelection(str1.length());
      activity.setMatchListVisible(8);
      activity.loadingView.setVisibility(0);
      activity.requestModule.keyword = str2;
      activity.searchRequestId = activity.requestModule.requestSearch(str1, activity.pageSource);
    }
  }

  /**
   * Extra data has the form "typed text|item text", for example "qq|qq music". The item part is
   * empty when there is no adapter or the item is not a String, giving "qq|".
   */
  @Override
  public Map getExtraParams() {
    String str2;
    if (activity.searchMatchAdapter != null)
    {
      int i = getViewId();
      Object localObject = activity.searchMatchAdapter.getItem(i);
      if ((localObject instanceof String)) {
        str2 = (String)localObject;
      }
      else
        str2 = "";
    }
    else {
      str2 = "";
    }
    String str1 = activity.searchTitleView.getEditText().getText().toString();
    HashMap localHashMap = new HashMap();
    StringBuilder localStringBuilder = new StringBuilder();
    localStringBuilder.append(str1);
    localStringBuilder.append("|");
    localStringBuilder.append(str2);
    localHashMap.put("tma_st_extradata", localStringBuilder.toString());
    return localHashMap;
  }
}
