/*
 * When run, this task applies a captured app state to an AppInfoDownItemView through its
 * updateView and does nothing else.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.AppConst;

class AppInfoDownItemRunnable implements Runnable {
    final AppInfoDownItemView view;
    final AppConst.AppState state;

    AppInfoDownItemRunnable(AppInfoDownItemView self, AppConst.AppState appState) {
        this.view = self;
        this.state = appState;
    }

    @Override
    public void run() {
        this.view.updateView(this.state);
    }
}
