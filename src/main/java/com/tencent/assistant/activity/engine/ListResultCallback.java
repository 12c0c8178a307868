package com.tencent.assistant.activity.engine;

import com.tencent.assistant.activity.callback.LoadItemsCallback;
import com.tencent.assistant.module.listener.ListenerAction;

import java.util.List;

/**
 * Delivers a successful page with error code 0. Reset marks the data as the first page.
 */
class ListResultCallback implements ListenerAction {
    final GameListEngine engine;
    final List items;
    final boolean reset;
    final int seq;

    ListResultCallback(GameListEngine gameListEngine, int i, boolean z, List list) {
        this.engine = gameListEngine;
        this.seq = i;
        this.reset = z;
        this.items = list;
    }

    @Override
    public void accept(Object obj) {
        deliver((LoadItemsCallback) obj);
    }

    public void deliver(LoadItemsCallback loadItemsCallback) {
        loadItemsCallback.onItemsLoaded(this.seq, 0, this.reset, this.items);
    }
}
