/*
 * Tells an AppDetailListener about a SuggestLoader request that produced no lists: both list
 * arguments are null and only the request id is passed. The owner is held but not read when
 * dispatching.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.AppDetailListener;
import com.tencent.assistant.module.listener.ListenerAction;

class RequestIdCallback
  implements ListenerAction
{
  final int requestId;
  final SuggestLoader owner;

  RequestIdCallback(SuggestLoader loader, int requestId)
  {
    this.owner = loader;
    this.requestId = requestId;
  }

  @Override
  public void accept(Object listener)
  {
    dispatchResult((AppDetailListener)listener);
  }

  public void dispatchResult(AppDetailListener listener)
  {
    listener.onListPair(null, null, this.requestId);
  }
}
