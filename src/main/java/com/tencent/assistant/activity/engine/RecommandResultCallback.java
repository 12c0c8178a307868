package com.tencent.assistant.activity.engine;

import com.tencent.assistant.activity.callback.LoadItemsCallback;
import com.tencent.assistant.module.listener.ListenerAction;

import java.util.List;

/**
 * Delivers a page of recommended games with error code 0. Reset is true when the page was the
 * first.
 */
class RecommandResultCallback implements ListenerAction {
    final GameRecommandEngine engine;
    final boolean reset;
    final List items;
    final int seq;

    RecommandResultCallback(GameRecommandEngine gameRecommandEngine, int i, boolean z, List list) {
        this.engine = gameRecommandEngine;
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
