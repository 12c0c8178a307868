/*
 * This listener starts the self-update download through SelfUpdateManager when clicked, and skips
 * the call while a download is already in progress.
 */
package com.tencent.assistant.component;

import android.view.View;

import com.tencent.assistant.manager.SelfUpdateManager;

class SelfNormalUpdateStartClickListener implements View.OnClickListener {
    final SelfForceUpdateView view;

    SelfNormalUpdateStartClickListener(SelfForceUpdateView self) {
        this.view = self;
    }

    @Override
    public void onClick(View v) {
        if (!SelfUpdateManager.getInstance().isDownloading()) {
            SelfUpdateManager.getInstance().startDownload();
        }
    }
}
