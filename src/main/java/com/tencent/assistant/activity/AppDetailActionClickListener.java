/*
 * Reloads the app detail on click. It passes the installed-APK info when the activity came from
 * outside, and only the model otherwise. A result carrying a detail is stored, shown, and resets
 * the retry count to 3. A null result, or one without a detail, takes the activity out of the
 * loading state instead.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.module.AppDetailRequestResult;

class AppDetailActionClickListener implements View.OnClickListener {
    final AppDetailActivity activity;

    AppDetailActionClickListener(AppDetailActivity appDetailActivity) {
        this.activity = appDetailActivity;
    }

    @Override
    public void onClick(View view) {
        AppDetailRequestResult result;
        if (this.activity.isFromExternal()) {
            result = this.activity.detailLoader.getAppDetailWithLocalInfo(this.activity.appModel, this.activity.localApkInfo, this.activity.appType);
        } else {
            result = this.activity.detailLoader.getAppDetail(this.activity.appModel, this.activity.appType);
        }
        if (result != null) {
            // The request id is kept even when no detail came back.
            this.activity.requestId = result.requestId;
            if (result.detail != null) {
                this.activity.commentData = result.detail;
                this.activity.refreshDetail();
                this.activity.retryCount = 3;
                return;
            }
        }
        AppDetailActivity.applyLoadingState(this.activity, false);
    }
}
