/*
 * Posts a GameTabRefreshRunnable to GameTabActivity's UI thread on every local APK state change.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.localres.callback.LocalApkListenerAdapter;
import com.tencent.assistant.localres.model.LocalApkInfo;

class GameTabLocalApkListener extends LocalApkListenerAdapter {
    final GameTabActivity activity;

    GameTabLocalApkListener(GameTabActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onApkStateChanged(LocalApkInfo localApkInfo, int state) {
        // The APK and state are ignored; any change redraws both lists.
        activity.runOnUiThread(new GameTabRefreshRunnable(this));
    }
}
