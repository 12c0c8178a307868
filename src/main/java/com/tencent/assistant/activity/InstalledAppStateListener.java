/*
 * Reacts to SD card removal and mounting by scheduling message code 4 on the installed-app handler
 * 2000 ms later, which refreshes the storage info view.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.manager.SdCardListener;

class InstalledAppStateListener implements SdCardListener {

    final InstalledAppManagerActivity activity;

    InstalledAppStateListener(InstalledAppManagerActivity installedAppManagerActivity) {
        this.activity = installedAppManagerActivity;
    }

    @Override // com.tencent.assistant.manager.SdCardListener
    public void onSdCardRemoved() {
        // Any pending code 4 is removed first, so a burst of mount and removal events leads to one
        // refresh, 2 s after the last event.
        this.activity.handler.removeMessages(4);
        this.activity.handler.sendEmptyMessageDelayed(4, 2000);
    }

    @Override // com.tencent.assistant.manager.SdCardListener
    public void onSdCardMounted() {
        this.activity.handler.removeMessages(4);
        this.activity.handler.sendEmptyMessageDelayed(4, 2000);
    }
}
