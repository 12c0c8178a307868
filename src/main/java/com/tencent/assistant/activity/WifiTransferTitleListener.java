/*
 * Forwards title bar actions on the Wi-Fi transfer screen. Back goes to the activity's back
 * handling, and the hotspot action creates an access point from SsidFilter's SSID and password.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.component.wifitransfer.WifiTransferTitleView.IWifiTransferTitleViewListener;
import com.tencent.assistant.wifihotspot.wifi.SsidFilter;

class WifiTransferTitleListener implements IWifiTransferTitleViewListener {
    final WifiTransferActivity activity;

    WifiTransferTitleListener(WifiTransferActivity wifiTransferActivity) {
        this.activity = wifiTransferActivity;
    }

    @Override
    public void onBack() {
        this.activity.handleBackPress();
    }

    @Override
    public void onCreateHotspot() {
        // The boolean from createAp is ignored here, so no alert follows a failure, unlike
        // onCreateAp in the content listener.
        this.activity.wifiEngine.createAp(SsidFilter.buildSsid(), SsidFilter.getPassword());
    }
}
