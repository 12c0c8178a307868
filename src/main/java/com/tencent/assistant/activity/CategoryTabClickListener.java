/*
 * Tab click handler for the category screen. The click selects the tapped tab's page in the view
 * pager, and the reporting slot tag comes from the activity for the tapped view.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;

class CategoryTabClickListener extends OnTMAParamClickListener
{
  final CategoryTabActivityBase activity;

  CategoryTabClickListener(CategoryTabActivityBase categoryTabActivity)
  {
    activity = categoryTabActivity;
  }

  @Override
  public String getSlotTag() {
    return activity.getTabSlotTag(getViewId());
  }

  @Override
  public void onTmaClick(View view)
  {
    // tab view ids are offset by 136 from the tab index
    activity.viewPager.setCurrentItem(view.getId() - 136);
  }
}
