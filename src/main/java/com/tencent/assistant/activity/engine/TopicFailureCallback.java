/*
 * Tells a MixedResultCallback listener that a tracked TopicEngine request failed, with no items
 * attached.
 */
package com.tencent.assistant.activity.engine;

import com.tencent.assistant.activity.callback.MixedResultCallback;
import com.tencent.assistant.module.listener.ListenerAction;

class TopicFailureCallback implements ListenerAction {
    final TopicEngine engine;
    final int seq;
    final int errorCode;
    final boolean firstPage;
    public void deliver(MixedResultCallback callback) {
        // Delivers exactly as TopicErrorCallback does; the two differ only in which TopicEngine
        // handler creates them.
        callback.onItemsLoaded(this.seq, this.errorCode, this.firstPage, null);
    }
    TopicFailureCallback(TopicEngine engine, int seq, int errorCode, boolean firstPage) {
        this.engine = engine;
        this.seq = seq;
        this.errorCode = errorCode;
        this.firstPage = firstPage;
    }
    @Override
    public void accept(Object listener) {
        // Any other listener type makes this cast throw ClassCastException.
        this.deliver(((MixedResultCallback)listener));
    }
}
