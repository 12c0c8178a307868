/*
 * Same delivery as the list result callback, but built by the recommend engine. A
 * LoadItemsCallback gets the request id, result code 0, the page-1 flag and only that page's
 * games. The engine field is stored but not read here, and a listener of another type fails the
 * cast in accept.
 */
package com.tencent.assistant.activity.engine;

import com.tencent.assistant.activity.callback.LoadItemsCallback;
import com.tencent.assistant.module.listener.ListenerAction;

import java.util.List;

class RecommandResultCallback implements ListenerAction {
    final GameRecommandEngine engine;
    final boolean reset;
    final List items;
    final int seq;

    RecommandResultCallback(GameRecommandEngine gameRecommandEngine, int requestId, boolean firstPage, List pageItems) {
        this.engine = gameRecommandEngine;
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
