/*
 * When the local APK list finishes loading, runs SpecialRefreshRunnable through runOnUiThread so
 * the special screen's adapter redraws on the UI thread. The list itself is not passed on.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.localres.callback.LocalApkListenerAdapter;

import java.util.List;

class SpecialLoadListener extends LocalApkListenerAdapter {

    final SpecialActivity activity;

    SpecialLoadListener(SpecialActivity specialActivity) {
        this.activity = specialActivity;
    }

    @Override // com.tencent.assistant.localres.callback.LocalApkListenerAdapter
    public void onApkListLoaded(List list) {
        this.activity.runOnUiThread(new SpecialRefreshRunnable(this));
    }
}
