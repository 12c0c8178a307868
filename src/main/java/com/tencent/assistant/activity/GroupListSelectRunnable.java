/*
 * Runnable that loads the first page for GroupListActivity's groupId through its group engine when
 * run.
 */
package com.tencent.assistant.activity;

class GroupListSelectRunnable implements Runnable {
    final GroupListActivity activity;

    GroupListSelectRunnable(GroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.groupEngine.loadFirstPage(activity.groupId);
    }
}
