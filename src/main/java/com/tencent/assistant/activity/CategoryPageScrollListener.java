package com.tencent.assistant.activity;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;

class CategoryPageScrollListener extends ViewPageScrollListener
{
  final CategoryTabActivityBase activity;

  CategoryPageScrollListener(CategoryTabActivityBase categoryTabActivity)
  {
    activity = categoryTabActivity;
  }

  @Override
  public void onInvalidate(ViewInvalidateMessage message)
  {
    // The base class handles the message first, then the activity receives it too.
    super.onInvalidate(message);
    activity.handleInvalidateMessage(message);
  }

  @Override
  public void onPageSelected(int position)
  {
    // The tab bar and currentTab are updated before the page extra is set and before
    // onTabSelected reads currentTab.
    activity.tabBar.selectTab(position, true);
    activity.currentTab = position;
    activity.setPageExtra(String.valueOf(activity.categoryId), null);
    activity.onTabSelected(activity.currentTab);
  }
}
