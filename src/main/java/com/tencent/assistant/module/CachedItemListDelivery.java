/*
 * Carries a page that AppListLoader.loadMore took from its prefetch holder. Each listener, cast to
 * ItemListListener, gets onItemList with the stored seq, result 0, the stored boolean and the
 * items. AppListLoader supplies its firstFetch flag as that boolean.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.ItemListListener;
import com.tencent.assistant.module.listener.ListenerAction;

import java.util.List;

class CachedItemListDelivery implements ListenerAction {
    final AppListLoader owner;
    final int seq;
    final boolean hasMore;
    final List items;

    CachedItemListDelivery(AppListLoader owner, int seq, boolean hasMore, List items) {
        this.owner = owner;
        this.seq = seq;
        this.hasMore = hasMore;
        this.items = items;
    }

    @Override
    public void accept(Object listener) {
        deliver((ItemListListener) listener);
    }

    public void deliver(ItemListListener listener) {
        listener.onItemList(seq, 0, hasMore, items);
    }
}
