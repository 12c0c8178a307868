/*
 * Reports a list response that arrived with a non-zero result. The listener gets the request id,
 * the server's result code, false for the first-page flag and null items. The engine reference is
 * stored but not read during delivery.
 */
package com.tencent.assistant.activity.engine;

import com.tencent.assistant.activity.callback.LoadItemsCallback;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdResponse;
import com.tencent.assistant.module.listener.ListenerAction;

class ListErrorCallback implements ListenerAction {
    final GameListEngine engine;
    final GetMiniGameCmdResponse response;
    final int seq;

    ListErrorCallback(GameListEngine gameListEngine, int requestId, GetMiniGameCmdResponse getMiniGameCmdResponse) {
        this.engine = gameListEngine;
        this.seq = requestId;
        this.response = getMiniGameCmdResponse;
    }

    @Override
    public void accept(Object listener) {
        // The listener must be a LoadItemsCallback; any other type fails this cast.
        deliver((LoadItemsCallback) listener);
    }

    public void deliver(LoadItemsCallback loadItemsCallback) {
        loadItemsCallback.onItemsLoaded(this.seq, this.response.head.result, false, null);
    }
}
