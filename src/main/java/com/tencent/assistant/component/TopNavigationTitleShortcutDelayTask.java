/*
 * Posted one second after a hot-word search runs, this task clears the title view's search hint by
 * passing null.
 */
package com.tencent.assistant.component;

class TopNavigationTitleShortcutDelayTask implements Runnable {
    final TopNavigationTitleSearchTask task;

    TopNavigationTitleShortcutDelayTask(TopNavigationTitleSearchTask self) {
        this.task = self;
    }

    @Override
    public void run() {
        this.task.view.updateSearchHint(null);
    }
}
