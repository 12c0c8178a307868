/*
 * Receives the essential-apps load result. Only when the main activity's intent has
 * not_from_action set to true does it post an EssentialAppsRunnable to the main handler; the
 * result arguments are not read.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.utils.XLog;

import java.util.ArrayList;
import java.util.Map;

import qd.tencent.assistant.module.EssentialAppsCallback;

class EssentialAppsLoadListener implements EssentialAppsCallback {

    final MainActivity activity;

    EssentialAppsLoadListener(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // qd.tencent.assistant.module.EssentialAppsCallback
    public void onResults(int requestId, int errorCode, Map results, ArrayList apps) {
        XLog.i("MainActivity", "onEssentialAppsLoadFinish");
        // The extra defaults to false, so an intent without it never reaches the popup path.
        if (this.activity.getIntent().getBooleanExtra("not_from_action", false)) {
            HandlerUtils.getMainHandler().post(new EssentialAppsRunnable(this));
        }
    }
}
