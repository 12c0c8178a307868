/*
 * Records the tapped group in DownloadActivity.groupIndex, which DownloadScrollListener reads when
 * it places the floating bar.
 */
package com.tencent.assistant.activity;

import android.view.View;
import android.widget.ExpandableListView;

class GroupClickListener implements ExpandableListView.OnGroupClickListener
{
    
    GroupClickListener(DownloadActivity downloadactivity) {
        activity = downloadactivity;
    }
    
    final DownloadActivity activity;

    public boolean onGroupClick(ExpandableListView expandablelistview, View view, int groupPosition, long id) {
        activity.groupIndex = groupPosition;
        // Returning true consumes the click, so tapping a group header does not expand or collapse
        // it.
        return true;
    }
}
