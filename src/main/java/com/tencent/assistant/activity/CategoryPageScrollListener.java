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
    // The base class handles the message first, then the activity's invalidater receives it too.
    super.onInvalidate(paramViewInvalidateMessage);
    activity.invalidater.invalidate(paramViewInvalidateMessage);
  }

  @Override
  public void onPageSelected(int paramInt)
  {
    // The tab bar and currentPosition are updated before the category loads and before
    // onPositionChanged reads currentPosition.
    activity.tabBar.selectTab(paramInt, true);
    activity.currentPosition = paramInt;
    activity.loadCategory(String.valueOf(activity.categoryId), null);
    activity.onPositionChanged(activity.currentPosition);
  }
}
