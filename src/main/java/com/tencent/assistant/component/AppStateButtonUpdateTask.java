/*
 * Applies a captured app state to a button later, but only while that button still shows the same
 * package.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.AppConst;

class AppStateButtonUpdateTask implements Runnable {
    final AppStateButton button;
    final String packageName;
    final AppConst.AppState state;

    AppStateButtonUpdateTask(AppStateButton appStateButton, String packageName, AppConst.AppState state) {
        this.button = appStateButton;
        this.packageName = packageName;
        this.state = state;
    }

    @Override // java.lang.Runnable
    public void run() {
        String currPkgName = this.button.getCurrentPackageName();
        // A null current package name also skips the update, so a stale task changes nothing.
        if (currPkgName != null && currPkgName.equals(this.packageName)) {
            this.button.applyState(this.packageName, this.state);
        }
    }
}
