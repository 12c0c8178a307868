/*
 * Listens for local APK state changes. Whatever the package or reason, it posts an
 * ApkListRefreshTask through runOnUiThread, so the adapter is touched only on the UI thread and
 * not on the callback's thread.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.localres.callback.LocalApkListenerAdapter;
import com.tencent.assistant.localres.model.LocalApkInfo;

class AppSearchApkListener extends LocalApkListenerAdapter {

    final AppSearchActivity activity;

    AppSearchApkListener(AppSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApkStateChanged(final LocalApkInfo pkgInfo, int reason) {
        activity.runOnUiThread(new ApkListRefreshTask(this));
    }
}
