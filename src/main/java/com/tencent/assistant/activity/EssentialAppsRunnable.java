/*
 * Runs on the main handler after the essential-apps load and shows the popup from the local APK
 * list, either at once or later through the activity's listener.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.localres.LocalResManager;

import java.util.List;

class EssentialAppsRunnable implements Runnable {

    final EssentialAppsLoadListener listener;

    EssentialAppsRunnable(EssentialAppsLoadListener essentialAppsLoadListener) {
        this.listener = essentialAppsLoadListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        // The manager is stored on the activity so that the registration below and other activity
        // code use the same instance.
        this.listener.activity.localApkManager = LocalResManager.getInstance();
        List allApkInfos = this.listener.activity.localApkManager.getAllApkInfos();
        // A null or empty list means no local APKs are available yet, so the activity's
        // localApkListener is registered to receive the later result instead.
        if (allApkInfos == null || allApkInfos.size() <= 0) {
            this.listener.activity.localApkManager.addListener(this.listener.activity.localApkListener);
        } else {
            this.listener.activity.showEssentialAppsPopup(allApkInfos);
        }
    }
}
