/*
 * Runnable that shows an alert with the wifi_phone_nosupport text, so the caller can post it to
 * the thread it needs.
 */
package com.tencent.assistant.activity;

import com.tencent.android.qqplaza4zte.R;

class WifiTransferNoSupportRunnable implements Runnable {
    final WifiTransferActivity activity;

    WifiTransferNoSupportRunnable(WifiTransferActivity wifiTransferActivity) {
        this.activity = wifiTransferActivity;
    }

    @Override
    public void run() {
        this.activity.showAlert(this.activity.getString(R.string.wifi_phone_nosupport));
    }
}
