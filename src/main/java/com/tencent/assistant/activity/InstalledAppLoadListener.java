/*
 * Turns local APK callbacks into messages on the installed-app activity's handler. List loads use
 * code 1, per-app state changes use code 2, and status changes use code 3, and InstalledAppHandler
 * applies all of them on the handler's thread.
 */
package com.tencent.assistant.activity;

import android.os.Message;

import com.tencent.assistant.localres.callback.LocalApkListenerAdapter;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.List;

class InstalledAppLoadListener extends LocalApkListenerAdapter {

    final InstalledAppManagerActivity activity;

    InstalledAppLoadListener(InstalledAppManagerActivity installedAppManagerActivity) {
        this.activity = installedAppManagerActivity;
    }

    @Override // com.tencent.assistant.localres.callback.LocalApkListenerAdapter
    public void onApkStateChanged(LocalApkInfo localApkInfo, int state) {
        // A null info sends nothing.
        if (localApkInfo != null) {
            Message msg = this.activity.handler.obtainMessage();
            msg.obj = localApkInfo;
            msg.arg1 = state;
            msg.what = 2;
            // A code-2 message still queued for the same app is dropped, so only that app's newest
            // pending state change is applied.
            this.activity.handler.removeMessages(2, localApkInfo);
            this.activity.handler.sendMessage(msg);
        }
    }

    @Override // com.tencent.assistant.localres.callback.LocalApkListenerAdapter
    public void onApkListLoaded(List list) {
        if (list != null) {
            Message msg = this.activity.handler.obtainMessage();
            msg.obj = list;
            msg.what = 1;
            // Any older list message still queued is dropped, so only the newest loaded list gets
            // filtered and shown.
            this.activity.handler.removeMessages(1);
            this.activity.handler.sendMessage(msg);
        }
    }

    @Override // com.tencent.assistant.localres.callback.LocalApkListenerAdapter
    public void onStatusChanged(int status, String msg) {
        // The status code and text are not forwarded; every status change leads to the empty page
        // through code 3.
        this.activity.handler.sendEmptyMessage(3);
    }
}
