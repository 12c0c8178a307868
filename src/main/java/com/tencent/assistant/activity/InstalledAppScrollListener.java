/*
 * Keeps a floating group title over the installed-app expandable list in step with scrolling. It
 * finds the row at the list's top edge and stores that group header's height in savedScrollTop. It
 * shows the group's title when that group is expanded and moves the title by a top margin worked
 * out from the activity's scroll offset. expandedGroup and savedScrollTop live on the activity and
 * are read and written on each scroll callback, and groupCount is read there too.
 */
package com.tencent.assistant.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.tencent.assistant.component.invalidater.ListViewScrollListener;

class InstalledAppScrollListener extends ListViewScrollListener {

    final InstalledAppManagerActivity activity;

    InstalledAppScrollListener(InstalledAppManagerActivity installedAppManagerActivity) {
        this.activity = installedAppManagerActivity;
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Stays 0 unless a row is found at the top. 0 is also the packed value ExpandableListView
        // gives for group 0's header, so both cases look the same in the check further down.
        long expandablePosition = 0;
        if (this.activity.groupTitle != null && this.activity.listView != null && this.activity.appList.size() != 0) {
            // When the first row is visible the title is hidden first; the steps below can show it
            // again within the same call.
            if (firstVisibleItem == 0) {
                this.activity.groupTitle.setVisibility(8);
            }
            // This is the row found 10 pixels above the activity's scroll offset at x 0. Below, it
            // is only compared with 0.
            int listViewFirstPos = this.activity.listView.pointToPosition(0, this.activity.getScrollOffset() - 10);
            int pointToPosition = absListView.pointToPosition(0, 0);
            // pointToPosition gives -1 when no row lies at the top-left point, and then expandablePosition stays 0.
            if (pointToPosition != -1) {
                expandablePosition = this.activity.listView.getExpandablePosition(pointToPosition);
                int packedPositionChild = ExpandableListView.getPackedPositionChild(expandablePosition);
                int packedPositionGroup = ExpandableListView.getPackedPositionGroup(expandablePosition);
                // A child value of -1 means the top row is a group header, so its height becomes
                // savedScrollTop. When getChildViewAt returns null, 100 is used instead.
                if (packedPositionChild == -1) {
                    View groupView = this.activity.listView.getChildViewAt(pointToPosition - firstVisibleItem);
                    if (groupView == null) {
                        this.activity.savedScrollTop = 100;
                    } else {
                        this.activity.savedScrollTop = groupView.getHeight();
                    }
                }
                // A savedScrollTop of 0 means no header height has been recorded yet, so the call
                // returns before the margin is touched.
                if (this.activity.savedScrollTop != 0) {
                    if (this.activity.groupCount > 0) {
                        this.activity.expandedGroup = packedPositionGroup;
                        this.activity.groupTitle.setText(this.activity.adapter.getGroupTitle(this.activity.expandedGroup));
                        // expandedGroup was just set to packedPositionGroup, so the first test
                        // always holds and visibility depends only on whether that group is
                        // expanded.
                        if (this.activity.expandedGroup == packedPositionGroup && this.activity.listView.isGroupExpanded(packedPositionGroup)) {
                            this.activity.groupTitle.setVisibility(0);
                        } else {
                            this.activity.groupTitle.setVisibility(8);
                        }
                    }
                    // With no groups the title stays hidden.
                    if (this.activity.groupCount == 0) {
                        this.activity.groupTitle.setVisibility(8);
                    }
                } else {
                    return;
                }
            }
            if (this.activity.expandedGroup != -1) {
                // The margin is moved only when a row was found at the top or the probe row is not
                // 0; otherwise the title is hidden.
                if (expandablePosition != 0 || listViewFirstPos != 0) {
                    int scrollOffset = this.activity.getScrollOffset();
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) this.activity.groupTitle.getLayoutParams();
                    // For example, savedScrollTop 60 and a scroll offset of 20 give topMargin -(60
                    // - 20) = -40, and then -45 after the extra 5 is taken off below.
                    marginLayoutParams.topMargin = -(this.activity.savedScrollTop - scrollOffset);
                    marginLayoutParams.topMargin -= 5;
                    this.activity.groupTitle.setLayoutParams(marginLayoutParams);
                    return;
                }
                this.activity.groupTitle.setVisibility(8);
            }
        }
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScrollStateChanged(AbsListView absListView, int newState) {
        super.onScrollStateChanged(absListView, newState);
    }
}
