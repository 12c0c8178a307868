/*
 * Passes a non-zero server result from SubjectCategoryEngine to a RefreshItemsCallback listener,
 * with no items.
 */
package com.tencent.assistant.activity.engine;

import com.tencent.assistant.activity.callback.RefreshItemsCallback;
import com.tencent.assistant.activity.protocol.jce.MiniGame.GetMiniGameCmdResponse;
import com.tencent.assistant.module.listener.ListenerAction;

class SubjectCategoryErrorCallback implements ListenerAction {
    final SubjectCategoryEngine engine;
    final int seq;
    final GetMiniGameCmdResponse response;
    public void deliver(RefreshItemsCallback callback) {
        // The third argument is always false and the list null; the result code comes straight
        // from the response header.
        callback.onItemsRefreshed(this.seq, this.response.head.result, false, null);
    }
    SubjectCategoryErrorCallback(SubjectCategoryEngine engine, int seq, GetMiniGameCmdResponse response) {
        this.engine = engine;
        this.seq = seq;
        this.response = response;
    }
    @Override
    public void accept(Object listener) {
        // A listener of any other type makes this cast throw ClassCastException.
        this.deliver(((RefreshItemsCallback)listener));
    }
}
