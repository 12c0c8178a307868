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
   * The list is shown only for a positive count. Zero or a negative count hides it.
   */
  @Override
  public void onEmpty(int paramInt)
  {
    boolean bool;
    if (paramInt > 0)
      bool = true;
    else
      bool = false;
    activity.tabAdapter.setListVisible(bool);
  }
}
