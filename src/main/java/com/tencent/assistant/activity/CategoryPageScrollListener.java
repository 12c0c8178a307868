package com.tencent.assistant.activity;

import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;

class CategoryPageScrollListener extends ViewPageScrollListener
{
  final CategoryTabActivityBase activity;

  CategoryPageScrollListener(CategoryTabActivityBase paramCategoryTabActivityBase)
  {
    activity = paramCategoryTabActivityBase;
  }

  @Override
  public void onInvalidate(ViewInvalidateMessage paramViewInvalidateMessage)
  {
    // The base class handles the message first, then the activity receives it too.
    super.onInvalidate(paramViewInvalidateMessage);
    activity.handleInvalidateMessage(paramViewInvalidateMessage);
  }

  @Override
  public void onPageSelected(int paramInt)
  {
    // The tab bar and currentTab are updated before the page extra is set and before
    // onTabSelected reads currentTab.
    activity.tabBar.selectTab(paramInt, true);
    activity.currentTab = paramInt;
    activity.setPageExtra(String.valueOf(activity.categoryId), null);
    activity.onTabSelected(activity.currentTab);
  }
}
