/*
 * Pins a group header bar over GroupListActivity's expandable list during scrolling. The first
 * call only finds the bar and attaches GroupListPopBarClickListener, leaving its visibility alone.
 * Later calls find the group at the top edge, show its name when the group is non-null, show the
 * bar only while that group is expanded, and shift the bar up by the scroll offset.
 */
package com.tencent.assistant.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.model.AppGroupInfo;

class GroupListScrollListener implements AbsListView.OnScrollListener {
    final GroupListActivity activity;

    GroupListScrollListener(GroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Repeats on each scroll while the list is still null, as the bar is looked up again.
        if (activity.popBar == null || activity.expandableList == null) {
            activity.popBar = (RelativeLayout) activity.findViewById(R.id.pop_bar);
            activity.popBar.setOnClickListener(new GroupListPopBarClickListener(this));
        } else {
            if (firstVisibleItem == 0) {
                activity.popBar.setVisibility(8);
            }
            int topPosition = activity.expandableList.pointToPosition(0, activity.getScrollOffset() - 10);
            firstVisibleItem = activity.expandableList.pointToPosition(0, 0);
            long packedPosition = 0L;
            if (firstVisibleItem != -1) {
                packedPosition = activity.expandableList.getExpandablePosition(firstVisibleItem);
                // The int parameters are reused: child index (-1 on a group header) and group
                // index.
                visibleItemCount = ExpandableListView.getPackedPositionChild(packedPosition);
                totalItemCount = ExpandableListView.getPackedPositionGroup(packedPosition);
                // A header row at the top sets groupHeaderHeight to its height, or to 100 if its
                // view is not found.
                if (visibleItemCount == -1) {
                    View topView = activity.expandableList.getChildViewAt(
                            firstVisibleItem - activity.expandableList.getFirstVisiblePosition());
                    if (topView == null) {
                        activity.groupHeaderHeight = 100;
                    } else {
                        activity.groupHeaderHeight = topView.getHeight();
                    }
                }
                // groupHeaderHeight stays 0 until a header height is known, and until then the
                // call stops here.
                if (activity.groupHeaderHeight != 0) {
                    if (activity.groupCount > 0) {
                        activity.selectedGroup = totalItemCount;
                        AppGroupInfo group = (AppGroupInfo) activity.adapter.getGroup(totalItemCount);
                        // A null group leaves the previous title in place, but the visibility
                        // checks still run.
                        if (group != null) {
                            activity.groupTitle.setText(group.getGroupName());
                        }
                        if (activity.selectedGroup != totalItemCount || !activity.expandableList.isGroupExpanded(totalItemCount)) {
                            activity.popBar.setVisibility(8);
                        } else {
                            activity.popBar.setVisibility(0);
                        }
                    }
                    if (activity.groupCount == 0) {
                        activity.popBar.setVisibility(8);
                    }
                } else {
                    return;
                }
            }
            if (activity.selectedGroup != -1) {
                // packedPosition is 0 both when no row is at y 0 and when group 0's header is
                // there; with topPosition 0 as well the bar hides.
                if (packedPosition == 0L && topPosition == 0L) {
                    activity.popBar.setVisibility(8);
                    return;
                }
                // firstVisibleItem is reused for the scroll offset: height 60 and offset 20 give a
                // top margin of -40.
                firstVisibleItem = activity.getScrollOffset();
                ViewGroup.MarginLayoutParams origMarginLayoutParams = (ViewGroup.MarginLayoutParams) activity.popBar
                        .getLayoutParams();
                origMarginLayoutParams.topMargin = -(activity.groupHeaderHeight - firstVisibleItem);
                activity.popBar.setLayoutParams(origMarginLayoutParams);
                return;
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }
}
