/*
 * Looks up the installed APK info for the model's package and stores it on the activity, then
 * fetches the detail with that info and stores the detail and request id. Nothing here refreshes
 * the view. A null result leaves commentData and requestId as they were.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.module.AppDetailRequestResult;

class AppDetailDataLoader implements Runnable {
    final AppDetailActivity activity;

    AppDetailDataLoader(AppDetailActivity appDetailActivity) {
        this.activity = appDetailActivity;
    }

    @Override
    public void run() {
        this.activity.localApkInfo = LocalResManager.getInstance().getInstalledApkInfo(this.activity.appModel.packageName);
        AppDetailRequestResult result = this.activity.detailLoader.getAppDetailWithLocalInfo(this.activity.appModel, this.activity.localApkInfo, this.activity.appType);
        if (result != null) {
            this.activity.commentData = result.detail;
            this.activity.requestId = result.requestId;
        }
    }
}
