/*
 * Reports a first page that failed and could not be replaced from the disk cache. The values come
 * from RetryTask, whose pageIndex holds the error code. The cache flag is true, and hasNext and
 * lastCookie are read from the manager at dispatch.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.DetailedBytesListener;
import com.tencent.assistant.module.listener.ListenerAction;

class RetryCallback
  implements ListenerAction
{
  final RetryTask task;

  RetryCallback(RetryTask task)
  {
    this.task = task;
  }

  @Override
  public void accept(Object listener)
  {
    dispatchResult((DetailedBytesListener)listener);
  }

  public void dispatchResult(DetailedBytesListener listener)
  {
    listener.onDetailedBytes(this.task.requestId, this.task.pageIndex, this.task.owner.hasNext, this.task.owner.lastCookie, true, null, null);
  }
}
