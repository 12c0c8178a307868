/*
 * Passes a count captured when FeedbackEngine.onDataChanged posted it to the listener's onEmpty.
 * Unlike FeedbackCountCallback, it stores the value, so later count changes do not affect it.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.ArrayResultListener;
import com.tencent.assistant.module.listener.ListenerAction;

class FeedbackIndexCallback
  implements ListenerAction
{
  final FeedbackEngine engine;
  final int index;

  FeedbackIndexCallback(FeedbackEngine engine, int count)
  {
    this.engine = engine;
    this.index = count;
  }

  @Override
  public void accept(Object t)
  {
    notifyListener((ArrayResultListener)t);
  }

  public void notifyListener(ArrayResultListener listener) {
    listener.onEmpty(this.index);
  }
}
