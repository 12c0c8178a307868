package com.tencent.assistant.activity;

import com.tencent.assistant.module.listener.EmptyArrayResultListener;

class AssistantTabVisibilityListener extends EmptyArrayResultListener
{
  final AssistantTabActivity activity;

  AssistantTabVisibilityListener(AssistantTabActivity assistantTabActivity)
  {
    activity = assistantTabActivity;
  }

  /**
   * The help & feedback row is marked only for a positive count of new answers. Zero or a
   * negative count clears the mark.
   */
  @Override
  public void onEmpty(int count)
  {
    boolean visible;
    if (count > 0)
      visible = true;
    else
      visible = false;
    activity.tabAdapter.setListVisible(visible);
  }
}
