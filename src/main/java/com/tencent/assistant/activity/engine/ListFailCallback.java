/*
 * Reports a failed list request to a LoadItemsCallback with the request id, the error code and
 * null items. The first-page flag is true only when the page index captured at failure time was 1,
 * so a failed page 2 gives false.
 */
package com.tencent.assistant.activity.engine;

import com.tencent.assistant.activity.callback.LoadItemsCallback;
import com.tencent.assistant.module.listener.ListenerAction;

class ListFailCallback implements ListenerAction {
    final GameListEngine engine;
    final int errorCode;
    final int pageIndex;
    final int seq;

    ListFailCallback(GameListEngine gameListEngine, int requestId, int failureCode, int currentPage) {
        this.engine = gameListEngine;
        this.seq = requestId;
        this.errorCode = failureCode;
        this.pageIndex = currentPage;
    }

    @Override
    public void accept(Object listener) {
        deliver((LoadItemsCallback) listener);
    }

    public void deliver(LoadItemsCallback loadItemsCallback) {
        loadItemsCallback.onItemsLoaded(this.seq, this.errorCode, this.pageIndex == 1, null);
    }
}
