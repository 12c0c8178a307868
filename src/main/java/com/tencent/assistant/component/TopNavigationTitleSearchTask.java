/*
 * Timer task that launches the title view's search. It passes the stored hot word when a search is
 * pending and null otherwise.
 */
package com.tencent.assistant.component;

import com.tencent.assistant.utils.HandlerUtils;

import java.util.TimerTask;

class TopNavigationTitleSearchTask extends TimerTask {
    final TopNavigationTitleView view;

    TopNavigationTitleSearchTask(TopNavigationTitleView self) {
        this.view = self;
    }

    @Override
    public void run() {
        if (this.view.pendingSearch) {
            this.view.startSearch(this.view.hotWord);
            TopNavigationTitleView.SearchBarHotWordManager.getInstance().saveHotWord(this.view.hotWord);
            // For a pending search the word is also saved, and the search hint is reset on the
            // main thread one second later.
            HandlerUtils.getMainHandler().postDelayed(new TopNavigationTitleShortcutDelayTask(this), 1000L);
        } else {
            this.view.startSearch(null);
        }
        // Both flags are set after either branch runs, marking the search ready and consuming the
        // pending request.
        this.view.searchReady = true;
        this.view.pendingSearch = false;
    }
}
