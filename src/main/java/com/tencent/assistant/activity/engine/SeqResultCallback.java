/*
 * Sends a sequence, a result code and a fromCache flag to a LoadItemsCallback listener, always
 * with a null item list.
 */
package com.tencent.assistant.activity.engine;

import com.tencent.assistant.activity.callback.LoadItemsCallback;
import com.tencent.assistant.module.listener.ListenerAction;

class SeqResultCallback implements ListenerAction {
    final GameRecommandEngine engine;
    final int seq;
    final int result;
    final boolean fromCache;
    public void deliver(LoadItemsCallback callback) {
        callback.onItemsLoaded(seq, result, fromCache, null);
    }
    SeqResultCallback(GameRecommandEngine engine, int seq, int result, boolean fromCache) {
        this.engine = engine;
        this.seq = seq;
        this.result = result;
        this.fromCache = fromCache;
    }
    @Override
    public void accept(Object listener) {
        // The listener must be a LoadItemsCallback, or this cast throws ClassCastException.
        deliver(((LoadItemsCallback)listener));
    }
}
