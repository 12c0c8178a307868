/*
 * Notifies an item-list listener after CollectionEngine removes a collection app. It passes -2 as
 * request id, error 0, the refresh flag set and the engine's items list as it is when the listener
 * runs.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.ItemListWithFlagListener;
import com.tencent.assistant.module.listener.ListenerAction;

class CollectionErrorCallback
  implements ListenerAction
{
  final CollectionEngine engine;

  CollectionErrorCallback(CollectionEngine engine)
  {
    this.engine = engine;
  }

  @Override
  public void accept(Object t)
  {
    notifyListener((ItemListWithFlagListener)t);
  }

  public void notifyListener(ItemListWithFlagListener listener) {
    listener.onItemListWithFlag(-2, 0, true, this.engine.items);
  }
}
