/*
 * Forwards clicks on the download bar to the bar's own downloadListener, logging the clicked view
 * first.
 */
package com.tencent.assistant.component.appdetail;

import android.view.View;

import com.tencent.assistant.utils.XLog;

class DownloadBarClickListener implements View.OnClickListener {
    final AppdetailDownloadBar downloadBar;

    DownloadBarClickListener(AppdetailDownloadBar appdetailDownloadBar) {
        this.downloadBar = appdetailDownloadBar;
    }

    @Override
    public void onClick(View v) {
        // The listener is read on every click, so one set after construction is used. With none
        // set, the click is dropped.
        if (this.downloadBar.downloadListener != null) {
            XLog.v("AppdetailDownloadBar", "v:" + v);
            this.downloadBar.downloadListener.onClick(v);
        }
    }
}
