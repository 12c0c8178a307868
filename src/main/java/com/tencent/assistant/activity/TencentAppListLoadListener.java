/*
 * Listens for the local APK list finishing its load and posts an adapter refresh onto the UI
 * thread, whatever thread the callback comes on. The loaded list itself is not used, only a redraw
 * is requested.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.localres.callback.LocalApkListenerAdapter;

import java.util.List;

class TencentAppListLoadListener extends LocalApkListenerAdapter {
    final TencentAppListActivity activity;

    TencentAppListLoadListener(TencentAppListActivity tencentAppListActivity) {
        this.activity = tencentAppListActivity;
    }

    @Override
    public void onApkListLoaded(List list) {
        this.activity.runOnUiThread(new TencentAppListNotifyRunnable(this));
    }
}
