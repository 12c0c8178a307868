/*
 * Forwards a tap on a row of the SSID list to the list view's own listener, passing the tapped
 * row's position.
 */
package com.tencent.assistant.component.wifitransfer;

import android.view.View;
import android.widget.AdapterView;

class SsidItemClickListener implements AdapterView.OnItemClickListener {

    /**
     * The listener field is read on each tap, so a listener set or replaced after this object is
     * built still gets the call.
     */
    final WifiTransferSSIDListView ssidListView;

    SsidItemClickListener(WifiTransferSSIDListView wifiTransferSSIDListView) {
        this.ssidListView = wifiTransferSSIDListView;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // Without a listener the tap does nothing.
        if (this.ssidListView.listener != null) {
            this.ssidListView.listener.onSsidItemSelected(i);
        }
    }
}
