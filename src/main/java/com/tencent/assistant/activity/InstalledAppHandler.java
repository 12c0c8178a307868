/*
 * Applies messages from InstalledAppLoadListener and InstalledAppStateListener to the
 * installed-app screen on this handler's thread. Code 1 filters a newly loaded list into appList,
 * code 2 updates one app's state, code 3 shows the empty page, and code 4 refreshes the storage
 * info view.
 */
package com.tencent.assistant.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.util.List;

class InstalledAppHandler extends Handler {

    final InstalledAppManagerActivity activity;

    InstalledAppHandler(InstalledAppManagerActivity installedAppManagerActivity) {
        this.activity = installedAppManagerActivity;
    }

    @Override // android.os.Handler
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                List list = (List) message.obj;
                if (list != null) {
                    this.activity.filterApps(list, this.activity.appList);
                    // When filtering leaves no apps, a toast is shown and the activity finishes;
                    // refreshList still runs afterwards in the same call.
                    if (this.activity.appList.size() == 0) {
                        Toast.makeText(this.activity.context, this.activity.context.getResources().getString(R.string.toast_no_app_installed), 0).show();
                        this.activity.finish();
                    }
                    this.activity.refreshList();
                    return;
                }
                return;
            case 2:
                // arg1 carries the state value that onApkStateChanged put into the message.
                LocalApkInfo localApkInfo = (LocalApkInfo) message.obj;
                this.activity.updateAppList(localApkInfo, message.arg1);
                this.activity.refreshList();
                return;
            case 3:
                this.activity.showEmptyPage();
                return;
            case 4:
                this.activity.storageInfoView.refresh();
                return;
            default:
                return;
        }
    }
}
