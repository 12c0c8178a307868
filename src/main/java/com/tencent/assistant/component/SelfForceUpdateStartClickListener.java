/*
 * This click listener starts the self-update download through the SelfUpdateManager singleton.
 */
package com.tencent.assistant.component;

import android.view.View;

import com.tencent.assistant.manager.SelfUpdateManager;

class SelfForceUpdateStartClickListener implements View.OnClickListener {
    final SelfForceUpdateView view;

    SelfForceUpdateStartClickListener(SelfForceUpdateView self) {
        this.view = self;
    }

    @Override
    public void onClick(View v) {
        // The isDownloading check keeps repeated taps from starting a second download while one is
        // already running.
        if (!SelfUpdateManager.getInstance().isDownloading()) {
            SelfUpdateManager.getInstance().startDownload();
        }
    }
}
