/*
 * Delivers one page of feedback entries to an array-result listener. It passes error 0, the
 * first-page flag, false as the third flag and the reply's own list object.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.ArrayResultListener;
import com.tencent.assistant.module.listener.ListenerAction;

import java.util.ArrayList;

class FeedbackListCallback
  implements ListenerAction
{
  final FeedbackEngine engine;
  final boolean refresh;
  final ArrayList list;

  FeedbackListCallback(FeedbackEngine engine, boolean refresh, ArrayList list)
  {
    this.engine = engine;
    this.refresh = refresh;
    this.list = list;
  }

  @Override
  public void accept(Object t)
  {
    notifyListener((ArrayResultListener)t);
  }

  public void notifyListener(ArrayResultListener listener) {
    listener.onArrayResult(0, this.refresh, false, this.list);
  }
}
