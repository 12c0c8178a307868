/*
 * Reacts to any local APK state change, whatever the state value, by posting a
 * NotifyDataSetChangedRunnable to the activity's UI thread so the collection list redraws.
 */
package com.tencent.assistant.collection;

import com.tencent.assistant.localres.callback.LocalApkListenerAdapter;
import com.tencent.assistant.localres.model.LocalApkInfo;

class InstalledApkChangeListener extends LocalApkListenerAdapter {
    final CollectionListActivity activity;

    InstalledApkChangeListener(CollectionListActivity collectionListActivity) {
        this.activity = collectionListActivity;
    }

    @Override
    public void onApkStateChanged(LocalApkInfo localApkInfo, int state) {
        this.activity.runOnUiThread(new NotifyDataSetChangedRunnable(this));
    }
}
