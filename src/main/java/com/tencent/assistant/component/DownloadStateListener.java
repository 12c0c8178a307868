/*
 * Dialog item whose hide handler decides whether to ask the AppDetailActivity hosting the comment
 * header to switch tabs. It looks up the download task for the header's app and requests the
 * switch unless that task is downloading or queuing. Show and confirm do nothing.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.ViewDialogItem;
import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.download.SimpleDownloadInfo;
import com.tencent.assistant.manager.DownloadProxy;
import com.tencent.assistant.utils.XLog;

class DownloadStateListener extends ViewDialogItem {
    final CommentHeaderView headerView;

    DownloadStateListener(CommentHeaderView headerView) {
        this.headerView = headerView;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onConfirm() {
    }

    @Override
    public void onHide() {
        // Without an app model there is no task to look up, so nothing happens.
        if (headerView.appModel == null) {
            XLog.v("CommentHeaderView", "simple app model is null");
            return;
        }
        DownloadInfo info = DownloadProxy.getInstance().getTaskForModel(headerView.appModel);
        XLog.v("CommentHeaderView", "state:" + (info == null ? "null" : info.downloadState) + ", is quequing:" + (info != null && info.downloadState == SimpleDownloadInfo.DownloadState.QUEUING));
        // A missing task counts as not downloading and also leads to the switch; hosts that are
        // not an AppDetailActivity are skipped.
        if ((info == null || (info.downloadState != SimpleDownloadInfo.DownloadState.DOWNLOADING && info.downloadState != SimpleDownloadInfo.DownloadState.QUEUING)) && (headerView.getContext() instanceof AppDetailActivity)) {
            ((AppDetailActivity) headerView.getContext()).onTabSwitchRequested();
        }
    }
}
