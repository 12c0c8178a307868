/*
 * Reports a failed first-page collection request to an item-list listener. It passes the
 * PageFailTask's request id and error code, with the refresh flag set and a null list.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.ItemListWithFlagListener;
import com.tencent.assistant.module.listener.ListenerAction;

class PageTaskCallback
  implements ListenerAction
{
  final PageFailTask task;

  PageTaskCallback(PageFailTask task)
  {
    this.task = task;
  }

  @Override
  public void accept(Object t)
  {
    notifyListener((ItemListWithFlagListener)t);
  }

  public void notifyListener(ItemListWithFlagListener listener) {
    listener.onItemListWithFlag(this.task.requestId, this.task.errorCode, true, null);
  }
}
