/*
 * Tells a MixedResultCallback listener that TopicEngine got a non-zero server result, with no
 * items attached.
 */
package com.tencent.assistant.activity.engine;

import com.tencent.assistant.activity.callback.MixedResultCallback;
import com.tencent.assistant.module.listener.ListenerAction;

class TopicErrorCallback implements ListenerAction {
    final TopicEngine engine;
    final int seq;
    final int errorCode;
    final boolean firstPage;
    public void deliver(MixedResultCallback callback) {
        // The firstPage flag goes out as the third argument, and the item list is always null.
        callback.onItemsLoaded(this.seq, this.errorCode, this.firstPage, null);
    }
    TopicErrorCallback(TopicEngine engine, int seq, int errorCode, boolean firstPage) {
        this.engine = engine;
        this.seq = seq;
        this.errorCode = errorCode;
        this.firstPage = firstPage;
    }
    @Override
    public void accept(Object listener) {
        // Listeners must be MixedResultCallback instances, or this cast throws.
        this.deliver(((MixedResultCallback)listener));
    }
}
