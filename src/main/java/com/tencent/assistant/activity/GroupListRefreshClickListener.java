/*
 * Refresh click for GroupListActivity: shows the loading view, then asks the group engine for the
 * first page of the activity's groupId.
 */
package com.tencent.assistant.activity;

import android.view.View;

class GroupListRefreshClickListener implements View.OnClickListener {
    final GroupListActivity activity;

    GroupListRefreshClickListener(GroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.showLoading();
        activity.groupEngine.loadFirstPage(activity.groupId);
    }
}
