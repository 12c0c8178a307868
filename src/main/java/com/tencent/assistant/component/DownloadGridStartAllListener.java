/*
 * Dialog item for install-all. When the dialog hides, it sets installAllClicked in statAction and
 * passes DownloadProxy's succeeded tasks to DownloadMiddleResolver.installList with false. Show
 * and confirm do nothing.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.ViewDialogItem;
import com.tencent.assistant.download.DownloadMiddleResolver;
import com.tencent.assistant.manager.DownloadProxy;

class DownloadGridStartAllListener extends ViewDialogItem {
    final DownloadGridView gridView;

    DownloadGridStartAllListener(DownloadGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void onShow() {
    }

    @Override
    public void onHide() {
        this.gridView.statAction.installAllClicked = true;
        DownloadMiddleResolver.installList(DownloadProxy.getInstance().getSucceededTasks(), false);
    }

    @Override
    public void onConfirm() {
    }
}
