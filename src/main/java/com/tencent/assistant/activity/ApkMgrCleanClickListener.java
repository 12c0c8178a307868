/*
 * Click handler for the APK manager's clean action: it closes the activity's item popup if it is
 * open, then asks the APK loader to delete every checked package.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAClickListener;

class ApkMgrCleanClickListener extends OnTMAClickListener {
    final ApkMgrActivity activity;

    ApkMgrCleanClickListener(ApkMgrActivity apkMgrActivity) {
        this.activity = apkMgrActivity;
    }

    @Override
    public void onTmaClick(View view) {
        if (this.activity.popupWindow != null && this.activity.popupWindow.isShowing()) {
            this.activity.popupWindow.dismiss();
        }
        this.activity.apkLoader.deleteCheckedApks();
    }
}
