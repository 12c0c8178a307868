/*
 * Delivers one freshly received visible collection page. It carries the request id, error 0,
 * refresh true when the request context was empty, and the page's converted list, which may be
 * empty. The engine's full list is already updated when this is posted.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.ItemListWithFlagListener;
import com.tencent.assistant.module.listener.ListenerAction;

import java.util.ArrayList;

class CollectionRefreshCallback
  implements ListenerAction
{
  final CollectionEngine engine;
  final int requestId;
  final boolean refresh;
  final ArrayList items;

  CollectionRefreshCallback(CollectionEngine engine, int requestId, boolean refresh, ArrayList items)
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
