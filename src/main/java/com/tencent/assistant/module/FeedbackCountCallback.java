/*
 * Passes FeedbackEngine's count to the listener's onEmpty, read when the listener runs rather than
 * when the callback was posted. FeedbackEngine.refresh posts it right after setting the count to
 * zero.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.ArrayResultListener;
import com.tencent.assistant.module.listener.ListenerAction;

class FeedbackCountCallback
  implements ListenerAction
{
  final FeedbackEngine engine;

  FeedbackCountCallback(FeedbackEngine engine)
  {
    this.engine = engine;
  }

  @Override
  public void accept(Object t)
  {
    notifyListener((ArrayResultListener)t);
  }

  public void notifyListener(ArrayResultListener listener) {
    listener.onEmpty(this.engine.count);
  }
}
