/*
 * Keeps DownloadActivity's floating group bar (popBar) in step with scrolling of the expandable
 * list. On each scroll it finds the row at the top, stores a group header's height in topPosition,
 * records that group as groupIndex and shows the bar only when the group is expanded and mode is
 * positive. It then shifts the bar upward with a top margin derived from topPosition and the
 * activity's scroll top.
 */
package com.tencent.assistant.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.tencent.assistant.component.invalidater.ListViewScrollListener;

class DownloadScrollListener extends ListViewScrollListener
{
    
    DownloadScrollListener(DownloadActivity downloadactivity) {
        activity = downloadactivity;
    }
    
    final DownloadActivity activity;

    public void onScroll(AbsListView abslistview, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (activity.popBar != null && activity.listView != null) {
            // At the very top of the list the bar is hidden; 8 is View.GONE.
            if (firstVisibleItem == 0)
                activity.popBar.setVisibility(8);
            int listViewFirstPos = activity.listView.pointToPosition(0, activity.getScrollTop() - 10);
            long id = 0L;
            // pointToPosition returns -1 when no row lies under the point, and in that case id
            // stays 0.
            int topRow = abslistview.pointToPosition(0, 0);
            if (topRow != -1) {
                id = activity.listView.getExpandablePosition(topRow);
                int packedPositionChild = ExpandableListView.getPackedPositionChild(id);
                int packedPositionGroup = ExpandableListView.getPackedPositionGroup(id);
                // a group header is at the top: remember its height
                if (packedPositionChild == -1) {
                    // Child views are indexed from the first visible row, so subtract it; 100 is
                    // the fallback height.
                    View view = activity.listView.getChildViewAt(topRow - firstVisibleItem);
                    if (view != null)
                        activity.topPosition = view.getHeight();
                    else
                        activity.topPosition = 100;
                }
                // A height of zero means no header has been measured, so the rest of the update is
                // skipped.
                if (activity.topPosition == 0)
                    return;
                if (DownloadActivity.mode > 0) {
                    activity.groupIndex = packedPositionGroup;
                    activity.adapter.refreshGroup(packedPositionGroup);
                    if (activity.groupIndex == packedPositionGroup && activity.listView.isGroupExpanded(packedPositionGroup))
                        activity.popBar.setVisibility(0);
                    else
                        activity.popBar.setVisibility(8);
                }
                if (DownloadActivity.mode == 0)
                    activity.popBar.setVisibility(8);
            }
            if (activity.groupIndex != -1)
                if (id == 0L && listViewFirstPos == 0) {
                    activity.popBar.setVisibility(8);
                } else {
                    int scrollTop = activity.getScrollTop();
                    ViewGroup.MarginLayoutParams marginlayoutparams = (ViewGroup.MarginLayoutParams)activity.popBar.getLayoutParams();
                    // Example: topPosition 120 and scroll top 40 give a margin of -(120 - 40) - 5
                    // = -85.
                    marginlayoutparams.topMargin = -(activity.topPosition - scrollTop) - 5;
                    activity.popBar.setLayoutParams(marginlayoutparams);
                }
        }
    }
}
