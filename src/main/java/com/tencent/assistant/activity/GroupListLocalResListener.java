/*
 * When the local APK list finishes loading, posts a GroupListRefreshRunnable to
 * GroupListActivity's UI thread; the list itself is not used.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.localres.callback.LocalApkListenerAdapter;

import java.util.List;

class GroupListLocalResListener extends LocalApkListenerAdapter {
    final GroupListActivity activity;

    GroupListLocalResListener(GroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApkListLoaded(List list) {
        activity.runOnUiThread(new GroupListRefreshRunnable(this));
    }
}
