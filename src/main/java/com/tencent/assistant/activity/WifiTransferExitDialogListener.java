/*
 * Exit dialog hooks for the Wi-Fi transfer screen. Confirm and show do nothing, while the hide
 * hook releases the activity's resources and then finishes it.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.ViewDialogItem;

class WifiTransferExitDialogListener extends ViewDialogItem {
    final WifiTransferActivity activity;

    WifiTransferExitDialogListener(WifiTransferActivity wifiTransferActivity) {
        this.activity = wifiTransferActivity;
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onHide() {
        this.activity.releaseResources();
        this.activity.finish();
    }

    @Override
    public void onShow() {
    }
}
