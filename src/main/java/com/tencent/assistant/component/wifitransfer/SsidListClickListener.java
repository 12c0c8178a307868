/*
 * Handles a click on the SSID list's create-AP control: if ChannelSettings.shouldShowApWifiAlarm
 * returns true it opens the prompt through showCreateApDialog using the clicked view's context,
 * otherwise it calls notifyCreateApRequested directly.
 */
package com.tencent.assistant.component.wifitransfer;

import android.view.View;

import app.tencent.assistant.ChannelSettings;

class SsidListClickListener implements View.OnClickListener {

    final WifiTransferSSIDListView ssidListView;

    SsidListClickListener(WifiTransferSSIDListView wifiTransferSSIDListView) {
        this.ssidListView = wifiTransferSSIDListView;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (ChannelSettings.shouldShowApWifiAlarm()) {
            this.ssidListView.showCreateApDialog(view.getContext());
        } else {
            this.ssidListView.notifyCreateApRequested();
        }
    }
}
