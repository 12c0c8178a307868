/*
 * When run, this task persists the hot-word manager's savedWords through
 * ChannelSettings.setClickedSearchBarHotwords, so the write can be scheduled as a task.
 */
package com.tencent.assistant.component;

import app.tencent.assistant.ChannelSettings;

class SearchBarHotWordSaveTask implements Runnable {
    final TopNavigationTitleView.SearchBarHotWordManager manager;

    SearchBarHotWordSaveTask(TopNavigationTitleView.SearchBarHotWordManager self) {
        this.manager = self;
    }

    @Override
    public void run() {
        ChannelSettings.setClickedSearchBarHotwords(this.manager.savedWords);
    }
}
