/*
 * On any local APK state change, posts SoftwareTabRefreshRunnable through runOnUiThread so the
 * software tab's adapters are notified on the UI thread. The changed info and state value are not
 * used.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.localres.callback.LocalApkListenerAdapter;
import com.tencent.assistant.localres.model.LocalApkInfo;

class SoftwareTabLoadListener extends LocalApkListenerAdapter {

    final SoftwareTabActivity activity;

    SoftwareTabLoadListener(SoftwareTabActivity softwareTabActivity) {
        this.activity = softwareTabActivity;
    }

    @Override // com.tencent.assistant.localres.callback.LocalApkListenerAdapter
    public void onApkStateChanged(LocalApkInfo localApkInfo, int i) {
        this.activity.runOnUiThread(new SoftwareTabRefreshRunnable(this));
    }
}
