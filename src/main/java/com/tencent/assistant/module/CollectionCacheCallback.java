/*
 * Notifies an item-list listener that the collection items came from the local cache, passing -1
 * as request id, error 0, the refresh flag set and the engine's items list as it is when the
 * listener runs.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.ItemListWithFlagListener;
import com.tencent.assistant.module.listener.ListenerAction;

class CollectionCacheCallback
  implements ListenerAction
{
  final CollectionEngine engine;

  CollectionCacheCallback(CollectionEngine engine)
  {
    this.engine = engine;
  }

  @Override
  public void accept(Object t)
  {
    notifyListener((ItemListWithFlagListener)t);
  }

  public void notifyListener(ItemListWithFlagListener listener) {
    listener.onItemListWithFlag(-1, 0, true, this.engine.items);
  }
}
