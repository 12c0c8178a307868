/*
 * Applies a captured app state to an AppStateText later; unlike AppStateButtonUpdateTask, it does
 * not check that the text still shows that package.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.AppConst;

class AppStateTextUpdateTask implements Runnable {
    final AppStateText text;
    final String packageName;
    final AppConst.AppState state;

    AppStateTextUpdateTask(AppStateText appStateText, String packageName, AppConst.AppState state) {
        this.text = appStateText;
        this.packageName = packageName;
        this.state = state;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.text.applyState(this.packageName, this.state);
    }
}
