/*
 * A CollectionCallback whose onFinished does nothing; it keeps a reference to its
 * CollectionListActivity.
 */
package com.tencent.assistant.collection;

class CollectionNoopCallback implements CollectionCallback {
    final CollectionListActivity activity;

    CollectionNoopCallback(CollectionListActivity collectionListActivity) {
        this.activity = collectionListActivity;
    }

    @Override
    public void onFinished() {
    }
}
