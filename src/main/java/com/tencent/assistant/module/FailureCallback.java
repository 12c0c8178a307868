/*
 * Reports a failed later-page request to a DetailedBytesListener, with no data and the cache flag
 * false.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.DetailedBytesListener;
import com.tencent.assistant.module.listener.ListenerAction;

class FailureCallback
  implements ListenerAction
{
  final int requestId;
  /**
   * Holds the error code, because RecommendTabManager.onRequestFailed passes code into this slot.
   */
  final int pageIndex;
  final RecommendTabManager owner;

  FailureCallback(RecommendTabManager manager, int requestId, int pageIndex)
  {
    this.owner = manager;
    this.requestId = requestId;
    this.pageIndex = pageIndex;
  }

  @Override
  public void accept(Object listener)
  {
    dispatchResult((DetailedBytesListener)listener);
  }

  public void dispatchResult(DetailedBytesListener listener)
  {
    // hasNext and lastCookie are read at dispatch, so they still describe the last page that
    // loaded.
    listener.onDetailedBytes(this.requestId, this.pageIndex, this.owner.hasNext, this.owner.lastCookie, false, null, null);
  }
}
