/*
 * Hands a listener one collection page served from PageLoader's prefetch cache, with the prefetch
 * id, error 0 and the refresh flag chosen by the caller. The list is that page alone, the same
 * object the engine appended to its items, not the whole list.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.ItemListWithFlagListener;
import com.tencent.assistant.module.listener.ListenerAction;

import java.util.ArrayList;

class CollectionLoadCallback
  implements ListenerAction
{
  final CollectionEngine engine;
  final int requestId;
  final boolean refresh;
  final ArrayList items;

  CollectionLoadCallback(CollectionEngine engine, int requestId, boolean refresh, ArrayList items)
  {
    this.engine = engine;
    this.requestId = requestId;
    this.refresh = refresh;
    this.items = items;
  }

  @Override
  public void accept(Object t)
  {
    notifyListener((ItemListWithFlagListener)t);
  }

  public void notifyListener(ItemListWithFlagListener listener) {
    listener.onItemListWithFlag(this.requestId, 0, this.refresh, this.items);
  }
}
