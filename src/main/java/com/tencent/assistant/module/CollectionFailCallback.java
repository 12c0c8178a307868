/*
 * Reports a failed later-page collection request. The listener receives the request id and error
 * code, refresh false and a null list, so it must not expect items. CollectionEngine uses it only
 * when the request context was non-empty.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.ItemListWithFlagListener;
import com.tencent.assistant.module.listener.ListenerAction;

class CollectionFailCallback
  implements ListenerAction
{
  final CollectionEngine engine;
  final int requestId;
  final int errorCode;

  CollectionFailCallback(CollectionEngine engine, int requestId, int errorCode)
  {
    this.engine = engine;
    this.requestId = requestId;
    this.errorCode = errorCode;
  }

  @Override
  public void accept(Object t)
  {
    notifyListener((ItemListWithFlagListener)t);
  }

  public void notifyListener(ItemListWithFlagListener listener) {
    listener.onItemListWithFlag(this.requestId, this.errorCode, false, null);
  }
}
