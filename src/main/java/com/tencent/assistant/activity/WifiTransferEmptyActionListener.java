/*
 * Dialog item for the Wi-Fi transfer screen whose cancel and show hooks do nothing, so it only
 * displays its dialog.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.ActionDialogItem;

class WifiTransferEmptyActionListener extends ActionDialogItem {
    final WifiTransferActivity activity;

    WifiTransferEmptyActionListener(WifiTransferActivity wifiTransferActivity) {
        this.activity = wifiTransferActivity;
    }

    @Override
    public void onCancel() {
    }

    @Override
    public void onShow() {
    }
}
