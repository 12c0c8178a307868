/*
 * This timer task clears searchLaunched on the owning TopNavigationTitleView, so the flag reads
 * false once the timer fires.
 */
package com.tencent.assistant.component;

import java.util.TimerTask;

class TopNavigationTitleResetTask extends TimerTask {
    final TopNavigationTitleView view;

    TopNavigationTitleResetTask(TopNavigationTitleView self) {
        this.view = self;
    }

    @Override
    public void run() {
        this.view.searchLaunched = false;
    }
}
