/*
 * Dialog item whose cancel and show hooks both call the activity's back handling, so either one
 * acts like pressing back.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.ActionDialogItem;

class WifiTransferSimpleListener extends ActionDialogItem {
    final WifiTransferActivity activity;

    WifiTransferSimpleListener(WifiTransferActivity wifiTransferActivity) {
        this.activity = wifiTransferActivity;
    }

    @Override
    public void onCancel() {
        this.activity.handleBackPress();
    }

    @Override
    public void onShow() {
        this.activity.handleBackPress();
    }
}
