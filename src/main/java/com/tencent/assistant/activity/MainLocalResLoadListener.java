/*
 * Passes a finished local APK list straight to the main activity's essential-apps popup. It does
 * not post to the main thread itself, so it runs on whatever thread delivers the callback.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.localres.callback.LocalApkListenerAdapter;

import java.util.List;

class MainLocalResLoadListener extends LocalApkListenerAdapter {

    final MainActivity activity;

    MainLocalResLoadListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // com.tencent.assistant.localres.callback.LocalApkListenerAdapter
    public void onApkListLoaded(List list) {
        this.activity.showEssentialAppsPopup(list);
    }
}
