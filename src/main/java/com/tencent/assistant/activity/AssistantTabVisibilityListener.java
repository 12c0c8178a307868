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
   * The help & feedback row is marked only for a positive count of new answers. Zero or a
   * negative count clears the mark.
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
