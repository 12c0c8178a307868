/*
 * Carries a package name and app state, captured when the task is built, into a later refresh of
 * an AppIconView.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.manager.DownloadProxy;

class AppIconStateRunnable implements Runnable {
    final String packageName;
    final AppIconView view;
    final AppConst.AppState state;

    AppIconStateRunnable(AppIconView self, String pkgName, AppConst.AppState appState) {
        this.view = self;
        this.packageName = pkgName;
        this.state = appState;
    }

    @Override
    public void run() {
        // The view may have been bound to another app by the time this runs, so the refresh is
        // skipped unless its current model has the same package name; a null model also skips it.
        if (this.view.appModel != null && this.packageName.equals(this.view.appModel.packageName)) {
            this.view.updateView(DownloadProxy.getInstance().getTask(this.packageName), this.state);
            this.view.refreshState(this.packageName, this.state);
        }
    }
}
