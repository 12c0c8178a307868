package com.tencent.assistant.activity;

import com.tencent.assistant.module.listener.EmptyArrayResultListener;

class AssistantTabVisibilityListener extends EmptyArrayResultListener
{
  final AssistantTabActivity activity;

  AssistantTabVisibilityListener(AssistantTabActivity paramAssistantTabActivity)
  {
    activity = paramAssistantTabActivity;
  }

  /**
   * The adapter's only dot switch is set for a positive count and cleared otherwise.
   */
  @Override
  public void onEmpty(int paramInt)
  {
    boolean bool;
    if (paramInt > 0)
      bool = true;
    else
      bool = false;
    activity.tabAdapter.setUpdateRedDot(bool);
  }
}
