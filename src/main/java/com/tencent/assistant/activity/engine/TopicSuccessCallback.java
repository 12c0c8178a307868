/*
 * Delivers a successful TopicEngine page to a MixedResultCallback listener, with result code 0.
 */
package com.tencent.assistant.activity.engine;

import com.tencent.assistant.activity.callback.MixedResultCallback;
import com.tencent.assistant.module.listener.ListenerAction;

import java.util.List;

class TopicSuccessCallback implements ListenerAction {
    final TopicEngine engine;
    final boolean firstPage;
    final int seq;
    final String topicName;
    final String topicDesc;
    final List topics;
    public void deliver(MixedResultCallback callback) {
        // Only a first page sends the title and description, and it sends them before the items,
        // so the listener already has the strings when the first list arrives.
        if (this.firstPage) {
            callback.onStringsLoaded(this.seq, 0, this.topicName, this.topicDesc);
        }

        // Every page, first or later, reaches onItemsLoaded with result 0 and its converted game
        // list.
        callback.onItemsLoaded(this.seq, 0, this.firstPage, this.topics);
    }
    TopicSuccessCallback(TopicEngine engine, boolean firstPage, int seq, String topicName, String topicDesc, List topics) {
        this.engine = engine;
        this.firstPage = firstPage;
        this.seq = seq;
        this.topicName = topicName;
        this.topicDesc = topicDesc;
        this.topics = topics;
    }
    @Override
    public void accept(Object listener) {
        this.deliver(((MixedResultCallback)listener));
    }
}
