/*
 * Tells each still-live TopNavigationTitleView registered with the load task's manager to refresh
 * its hot word, then drops the registration list.
 */
package com.tencent.assistant.component;

import java.lang.ref.WeakReference;

class SearchBarHotWordNotifyTask implements Runnable {
    final SearchBarHotWordLoadTask task;

    SearchBarHotWordNotifyTask(SearchBarHotWordLoadTask self) {
        this.task = self;
    }

    @Override
    public void run() {
        if (this.task.manager.registeredViews != null) {
            // The entries are weak references, so views that have already been collected come back
            // null and are skipped.
            for (WeakReference wr : this.task.manager.registeredViews) {
                TopNavigationTitleView helper = (TopNavigationTitleView) wr.get();
                if (helper != null) {
                    helper.refreshHotWord();
                }
            }
            // Clearing and nulling the list makes the notification one-shot, because a later run
            // finds null and does nothing.
            this.task.manager.registeredViews.clear();
            this.task.manager.registeredViews = null;
        }
    }
}
