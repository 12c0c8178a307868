/*
 * Notification that CollectionManager.doAction invokes after a logged-in request gets a valid id.
 */
package com.tencent.assistant.collection;

public interface CollectionCallback {
    void onFinished();
}
