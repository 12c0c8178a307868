/*
 * Bottom popup for the update list screen, built on the given host activity. Just before the popup
 * is shown, it tells the AutoUpdateManager singleton to mark itself waiting.
 */
package com.tencent.assistant.activity;

import android.app.Activity;

import qd.tencent.assistant.component.BottomPopupWindow;
import qd.tencent.assistant.module.timer.job.AutoUpdateManager;

class UpdateListPeriodicTask extends BottomPopupWindow {
    final UpdateListActivity activity;

    UpdateListPeriodicTask(UpdateListActivity updateListActivity, Activity hostActivity) {
        super(hostActivity);
        this.activity = updateListActivity;
    }

    @Override
    protected void onBeforeShow() {
        AutoUpdateManager.getInstance().markWaiting();
    }
}
