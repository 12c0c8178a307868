/*
 * Watches local APK state changes for the NotificationBar it was created with. When an APK reaches
 * state 2 and its package is still recorded as a finished install, the package is dropped and the
 * success notification is rebuilt without ticker.
 */
package com.tencent.assistant.manager.notification;

import com.tencent.assistant.localres.callback.LocalApkListenerAdapter;
import com.tencent.assistant.localres.model.LocalApkInfo;

class ApkInstallListener extends LocalApkListenerAdapter {
    final NotificationBar owner;

    ApkInstallListener(NotificationBar notificationBar) {
        this.owner = notificationBar;
    }

    @Override
    public void onApkStateChanged(LocalApkInfo localApkInfo, int state) {
        if (localApkInfo == null) {
            return;
        }
        if (state != 2) {
            return;
        }
        if (this.owner.silentInstallTasks != null && !this.owner.silentInstallTasks.isEmpty()) {
            String packageName = localApkInfo.packageName;
            // Only a package that was actually recorded triggers the rebuild. If the map is now
            // empty, the rebuild cancels notification 107.
            if (this.owner.silentInstallTasks.remove(packageName)) {
                NotificationBar.getInstance().addSilentInstallSucStatusBar(false);
            }
        }
    }
}
