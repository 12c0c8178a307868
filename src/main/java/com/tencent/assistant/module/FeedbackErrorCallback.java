/*
 * Reports a failed feedback-list request to an array-result listener. It passes the error code,
 * whether the request was for the first page, false as the third flag and a null list.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.ArrayResultListener;
import com.tencent.assistant.module.listener.ListenerAction;

class FeedbackErrorCallback
  implements ListenerAction
{
  final FeedbackEngine engine;
  final int errorCode;
  final boolean refresh;

  FeedbackErrorCallback(FeedbackEngine engine, int errorCode, boolean refresh)
  {
    this.engine = engine;
    this.errorCode = errorCode;
    this.refresh = refresh;
  }

  @Override
  public void accept(Object t)
  {
    notifyListener((ArrayResultListener)t);
  }

  public void notifyListener(ArrayResultListener listener) {
    listener.onArrayResult(this.errorCode, this.refresh, false, null);
  }
}
