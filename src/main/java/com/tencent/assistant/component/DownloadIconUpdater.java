/*
 * Applies a download state to a DownloadIconView's progress bar and icon, as a Runnable that
 * captures the package name and state when it is built.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.AppConst;

class DownloadIconUpdater implements Runnable {
    final DownloadIconView iconView;
    final String packageName;
    final AppConst.AppState state;

    DownloadIconUpdater(DownloadIconView iconView, String packageName, AppConst.AppState state) {
        this.iconView = iconView;
        this.packageName = packageName;
        this.state = state;
    }

    @Override
    public void run() {
        // The check is made at run time, so a view whose task has changed or been cleared since
        // the Runnable was made is left alone.
        if (this.iconView.task != null && this.packageName.equals(this.iconView.task.appName)) {
            this.iconView.updateProgressBar(this.iconView.progressBar, this.iconView.task, this.state);
            this.iconView.updateIconState(this.iconView.iconImage, this.state);
        }
    }
}
