/*
 * Bridges user actions in the Wi-Fi transfer content view to the activity's transfer engine.
 * Joining a network and creating a hotspot both take the password from SsidFilter, then update the
 * content and title views or show an alert on failure. Sending a file first plays an animation
 * toward the title view, then hands the file to the engine and returns the engine's result string
 * to the view.
 */
package com.tencent.assistant.activity;

import android.content.Intent;
import android.view.View;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.wifitransfer.WifiTransferContentView;
import com.tencent.assistant.component.wifitransfer.WifiTransferContentView.IWifiTransferContentViewListener;
import com.tencent.assistant.utils.OpenFileUtils;
import com.tencent.assistant.wifihotspot.wifi.SsidFilter;

class WifiTransferContentListener implements IWifiTransferContentViewListener {
    final WifiTransferActivity activity;

    WifiTransferContentListener(WifiTransferActivity wifiTransferActivity) {
        this.activity = wifiTransferActivity;
    }

    @Override
    public void onConnectSsid(WifiTransferContentView view, String ssid) {
        if (this.activity.wifiEngine.connectToServer(ssid, SsidFilter.getPassword())) {
            // While connecting, only the user name parsed from the SSID is shown.
            this.activity.contentView.showConnectingSsid(SsidFilter.parseUserName(ssid));
        } else {
            this.activity.showAlert(this.activity.getString(R.string.wifi_connect_fail));
        }
    }

    @Override
    public void onFileOpened(WifiTransferContentView view, String path, String name, String extra) {
        Intent openFile = OpenFileUtils.openFile(path);
        // When openFile returns null, nothing is started and the tap is ignored.
        if (openFile != null) {
            this.activity.startActivity(openFile);
        }
    }

    @Override
    public String onSendFile(WifiTransferContentView view, View itemView, String path, String name, byte fileType) {
        // Animation errors are printed and swallowed, so they cannot stop the send.
        try {
            View imageView;
            // Grid items animate from their image rather than the whole cell
            if (fileType == (byte) 5) {
                imageView = itemView.findViewById(R.id.gridview_item_imageview);
                if (imageView != null) {
                    itemView = imageView;
                }
            }
            this.activity.animateViewToTarget(itemView, this.activity.titleView);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Runs whether or not the animation worked.
        return this.activity.wifiEngine.handleRequest(path, name, fileType);
    }

    @Override
    public void onCreateAp(WifiTransferContentView view) {
        if (this.activity.wifiEngine.createAp(SsidFilter.buildSsid(), SsidFilter.getPassword())) {
            // The tab bar is built before the title switches to its connecting state.
            this.activity.contentView.createTabBar();
            this.activity.titleView.showConnecting();
            return;
        }
        this.activity.showAlert(this.activity.getString(R.string.wifi_phone_nosupport_createap));
    }
}
