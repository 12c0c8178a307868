/*
 * Runs one collection request for the model picked from the popup, passing its app id to
 * CollectionManager.doAction with cancel set to true and the activity's model listener as the
 * callback.
 */
package com.tencent.assistant.collection;

import com.tencent.assistant.model.SimpleAppModel;

class CollectionActionRunnable implements Runnable {
    final CollectionButtonListener owner;
    final SimpleAppModel model;

    CollectionActionRunnable(CollectionButtonListener collectionButtonListener, SimpleAppModel simpleAppModel) {
        this.owner = collectionButtonListener;
        this.model = simpleAppModel;
    }

    @Override
    public void run() {
        CollectionManager.getInstance().doAction(this.model.appId, true, this.owner.activity.modelListener);
    }
}
