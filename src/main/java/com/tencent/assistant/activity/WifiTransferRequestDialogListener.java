/*
 * Dialog hooks for one incoming join request, bound to the requesting user. Confirm and show both
 * pass the user to the engine's rejectUser, and hide passes it to notifyUserJoined.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.ViewDialogItem;
import com.tencent.assistant.wifihotspot.wifisocket.jce.UserInfo;

class WifiTransferRequestDialogListener extends ViewDialogItem {
    final WifiTransferServerListener listener;
    final UserInfo userInfo;

    WifiTransferRequestDialogListener(WifiTransferServerListener wifiTransferServerListener, UserInfo userInfo) {
        this.listener = wifiTransferServerListener;
        this.userInfo = userInfo;
    }

    @Override
    public void onConfirm() {
        this.listener.activity.wifiEngine.rejectUser(this.userInfo);
    }

    @Override
    public void onHide() {
        this.listener.activity.wifiEngine.notifyUserJoined(this.userInfo);
    }

    @Override
    public void onShow() {
        this.listener.activity.wifiEngine.rejectUser(this.userInfo);
    }
}
