/*
 * Hands one page of converted games to a LoadItemsCallback with result code 0. The reset flag is
 * the engine's firstPage value at response time, and items holds just that page's games rather
 * than the engine's stored list.
 */
package com.tencent.assistant.activity.engine;

import com.tencent.assistant.activity.callback.LoadItemsCallback;
import com.tencent.assistant.module.listener.ListenerAction;

import java.util.List;

class ListResultCallback implements ListenerAction {
    final GameListEngine engine;
    final List items;
    final boolean reset;
    final int seq;

    ListResultCallback(GameListEngine gameListEngine, int requestId, boolean firstPage, List pageItems) {
        this.engine = gameListEngine;
        this.seq = requestId;
        this.reset = firstPage;
        this.items = pageItems;
    }

    @Override
    public void accept(Object listener) {
        deliver((LoadItemsCallback) listener);
    }

    public void deliver(LoadItemsCallback loadItemsCallback) {
        loadItemsCallback.onItemsLoaded(this.seq, 0, this.reset, this.items);
    }
}
