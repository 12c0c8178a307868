/*
 * Pins a group header bar over GameInfoListActivity's expandable list during scrolling. The first
 * call only finds the bar, attaches PopBarClickListener and hides it. Later calls find the group
 * at the top edge, show the day label for that group, show the bar only while that group is
 * expanded, and shift the bar up by the scroll offset.
 */
package com.tencent.assistant.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import com.tencent.android.qqplaza4zte.R;

class GameInfoListScrollListener implements AbsListView.OnScrollListener {
    final GameInfoListActivity activity;

    GameInfoListScrollListener(GameInfoListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        long packedPosition = 0L;
        // Repeats on each scroll while the list is still null, as the bar is looked up again.
        if (activity.contentLayout == null || activity.expandableList == null) {
            activity.contentLayout = (RelativeLayout) activity.findViewById(R.id.pop_bar);
            activity.contentLayout.setOnClickListener(new PopBarClickListener(this));
            activity.contentLayout.setVisibility(8);
        } else {
            if (firstVisibleItem == 0) {
                activity.contentLayout.setVisibility(8);
            }
            int topPosition = activity.expandableList.pointToPosition(0, activity.getScrollOffset() - 10);
            firstVisibleItem = activity.expandableList.pointToPosition(0, 0);
            if (firstVisibleItem != -1) {
                packedPosition = activity.expandableList.getExpandablePosition(firstVisibleItem);
                // The int parameters are reused: child index (-1 on a group header) and group
                // index.
                visibleItemCount = ExpandableListView.getPackedPositionChild(packedPosition);
                totalItemCount = ExpandableListView.getPackedPositionGroup(packedPosition);
                // A header row at the top sets fallbackTop to its height, or to 100 if its view is
                // not found.
                if (visibleItemCount == -1) {
                    View topView = activity.expandableList.getChildViewAt(
                            firstVisibleItem - activity.expandableList.getFirstVisiblePosition());
                    if (topView == null) {
                        activity.fallbackTop = 100;
                    } else {
                        activity.fallbackTop = topView.getHeight();
                    }
                }
                // fallbackTop stays 0 until a header height is known, and until then the call
                // stops here.
                if (activity.fallbackTop != 0) {
                    if (activity.groupCount > 0) {
                        activity.selectedGroup = totalItemCount;
                        activity.groupTitle.setText(GameInfoListActivity.getDayLabel(((Integer) activity.adapter
                                .getGroup(totalItemCount)).intValue()));
                        // selectedGroup was just set to totalItemCount, so only the expanded check
                        // matters.
                        if (activity.selectedGroup != totalItemCount || !activity.expandableList.isGroupExpanded(totalItemCount)) {
                            activity.contentLayout.setVisibility(8);
                        } else {
                            activity.contentLayout.setVisibility(0);
                        }
                    }
                    if (activity.groupCount == 0) {
                        activity.contentLayout.setVisibility(8);
                    }
                } else {
                    return;
                }
            }
            if (activity.selectedGroup != -1) {
                // packedPosition is 0 both when no row is at y 0 and when group 0's header is
                // there; with topPosition 0 as well the bar hides.
                if (packedPosition == 0L && topPosition == 0) {
                    activity.contentLayout.setVisibility(8);
                    return;
                }
                topPosition = activity.getScrollOffset();
                ViewGroup.MarginLayoutParams origMarginLayoutParams =
                        (ViewGroup.MarginLayoutParams) activity.contentLayout.getLayoutParams();
                // The margin is offset minus header height: height 60 and offset 20 give -40,
                // moving the bar up by 40.
                origMarginLayoutParams.topMargin = -(activity.fallbackTop - topPosition);
                activity.contentLayout.setLayoutParams(origMarginLayoutParams);
                return;
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {

    }
}
