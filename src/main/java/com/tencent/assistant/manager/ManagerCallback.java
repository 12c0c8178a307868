/*
 * Dialog callbacks bound to the DownloadProxy. Showing and hiding both call
 * addNetworkSwitchPausesStatusBar(false, 0); hiding also resumes downloads through
 * restoreAll(true), and confirming clears the proxy's dialog field.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.ViewDialogItem;
import com.tencent.assistant.manager.notification.NotificationBar;

class ManagerCallback extends ViewDialogItem {

    final DownloadProxy manager;

    ManagerCallback(DownloadProxy proxy) {
        manager = proxy;
    }

    @Override
    public void onShow() {
        NotificationBar.getInstance().addNetworkSwitchPausesStatusBar(false, 0);
    }

    @Override
    public void onHide() {
        NotificationBar.getInstance().addNetworkSwitchPausesStatusBar(false, 0);
        DownloadProxy.getInstance().restoreAll(true);
    }

    @Override
    public void onConfirm() {
        manager.dialog = null;
    }
}
