/*
 * Dialog item for the SSID list view's create-AP prompt: showing and confirming do nothing, while
 * hiding always continues the access point request and, if the dialog's view is a checked
 * CheckBox, calls ChannelSettings.setNeverShowApWifiAlarm.
 */
package com.tencent.assistant.component.wifitransfer;

import android.widget.CheckBox;

import com.tencent.assistant.ViewDialogItem;

import app.tencent.assistant.ChannelSettings;

class SsidListCheckListener extends ViewDialogItem {

    final WifiTransferSSIDListView ssidListView;

    SsidListCheckListener(WifiTransferSSIDListView wifiTransferSSIDListView) {
        this.ssidListView = wifiTransferSSIDListView;
    }

    @Override // com.tencent.assistant.ViewDialogItem
    public void onShow() {
    }

    @Override // com.tencent.assistant.ViewDialogItem
    public void onHide() {
        // The request goes ahead on every hide, so dismissing the dialog has the same effect as
        // confirming it.
        this.ssidListView.notifyCreateApRequested();
        // With a null view or a view that is not a CheckBox, the setting is left unchanged.
        if (this.view != null && (this.view instanceof CheckBox) && ((CheckBox) this.view).isChecked()) {
            ChannelSettings.setNeverShowApWifiAlarm();
        }
    }

    @Override // com.tencent.assistant.ViewDialogItem
    public void onConfirm() {
    }
}
