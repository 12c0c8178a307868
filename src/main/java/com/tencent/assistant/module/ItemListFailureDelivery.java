package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.ItemListListener;
import com.tencent.assistant.module.listener.ListenerAction;

/**
 * Reports a failed AppListLoader request. Each listener, cast to ItemListListener, gets onItemList
 * with the seq, the error code, the stored boolean and a null list. The loader passes true only
 * for requests sent without a cookie.
 */
class ItemListFailureDelivery implements ListenerAction {
    final AppListLoader owner;
    final int seq;
    final int errorCode;
    final boolean hasMore;

    ItemListFailureDelivery(AppListLoader owner, int seq, int errorCode,
            boolean hasMore) {
        this.owner = owner;
        this.seq = seq;
        this.errorCode = errorCode;
        this.hasMore = hasMore;
    }

    @Override
    public void accept(Object listener) {
        deliver((ItemListListener) listener);
    }

    public void deliver(ItemListListener listener) {
        listener.onItemList(seq, errorCode, hasMore, null);
    }
}
