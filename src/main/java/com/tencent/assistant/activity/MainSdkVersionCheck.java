/*
 * Shows the main activity's low-version dialog only when the reported Android SDK level is exactly
 * 7; any other level, higher or lower, does nothing.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.utils.CommonUtil;

class MainSdkVersionCheck implements Runnable {

    final MainActivity activity;

    MainSdkVersionCheck(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (CommonUtil.getAndroidSDKVersion() == 7) {
            this.activity.showLowVersionDialog();
        }
    }
}
