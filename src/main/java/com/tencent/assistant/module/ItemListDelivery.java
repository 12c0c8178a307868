/*
 * Delivers the page that AppListLoader.loadFromCache read from the disk cache. Each listener, cast
 * to ItemListListener, gets onItemList with seq -1, result 0, true and the items copy.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.ItemListListener;
import com.tencent.assistant.module.listener.ListenerAction;

import java.util.List;

class ItemListDelivery implements ListenerAction {
    final AppListLoader owner;
    final List items;

    ItemListDelivery(AppListLoader owner, List items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public void accept(Object listener) {
        deliver((ItemListListener) listener);
    }

    public void deliver(ItemListListener listener) {
        listener.onItemList(-1, 0, true, items);
    }
}
