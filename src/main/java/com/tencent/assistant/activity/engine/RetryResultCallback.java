package com.tencent.assistant.activity.engine;

import com.tencent.assistant.activity.callback.LoadItemsCallback;
import com.tencent.assistant.module.listener.ListenerAction;

/**
 * Same delivery as SeqResultCallback: sequence, result code and cache flag go to a
 * LoadItemsCallback, always with a null item list.
 */
class RetryResultCallback implements ListenerAction {
    final GameRecommandEngine engine;
    final int seq;
    final int result;
    final boolean fromCache;
    public void deliver(LoadItemsCallback callback) {
        callback.onItemsLoaded(this.seq, this.result, this.fromCache, null);
    }
    RetryResultCallback(GameRecommandEngine engine, int seq, int result, boolean fromCache) {
        this.engine = engine;
        this.seq = seq;
        this.result = result;
        this.fromCache = fromCache;
    }
    @Override
    public void accept(Object listener) {
        this.deliver(((LoadItemsCallback)listener));
    }
}
