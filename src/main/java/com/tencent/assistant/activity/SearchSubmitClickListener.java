/*
 * Submit button on the search screen, reporting slot "04_001" with a request limit of 1231. An
 * empty keyword shows a toast, and a keyword of only whitespace is ignored with no message. Any
 * other keyword starts a search.
 */
package com.tencent.assistant.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;

class SearchSubmitClickListener extends OnTMAParamClickListener
{
  final AppSearchActivity activity;

  SearchSubmitClickListener(AppSearchActivity appSearchActivity)
  {
    activity = appSearchActivity;
  }
  @Override
  public String getSlotTag() {
    return "04_001";
  }
  @Override
  public int getRequestLimit() {
    return 1231;
  }

  @Override
  public void onTmaClick(View view)
  {
    String keyword = activity.searchTitleView.getEditText().getText().toString();
    if ((keyword == null) || (keyword.length() == 0))
    {
      // Duration 0 is Toast.LENGTH_SHORT.
      Toast.makeText(activity, R.string.must_input_keyword, 0).show();
      return;
    }
    // a keyword made only of whitespace is ignored
    if ((!TextUtils.isEmpty(keyword)) && (TextUtils.isEmpty(keyword.trim()))) {
      return;
    }
    activity.pageSource = 200701;
    // Pending handler message 0 and the state module's current page work are cancelled so they
    // cannot run after this search.
    activity.handler.removeMessages(0);
    activity.stateModule.cancel(activity.pageIndex);
    activity.searchRequestId = activity.requestModule.requestSearch(keyword, activity.pageSource);
    // The loading view is shown only when a request was actually issued; an id of -1 leaves the
    // screen as it is.
    if (-1 != activity.searchRequestId)
      activity.showLoading();
  }
}
