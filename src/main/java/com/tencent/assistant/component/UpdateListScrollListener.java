/*
 * Scroll listener that keeps UpdateListView's pinned group header (popBar) in step with the
 * expandable list. On each scroll it finds the item at the top, records a group header's height in
 * scrollOffset, and shows the title of the group at the top. It then sets the header's top margin
 * from scrollOffset and the view's top offset.
 */
package com.tencent.assistant.component;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ExpandableListView;

import com.tencent.assistant.component.invalidater.ListViewScrollListener;

class UpdateListScrollListener extends ListViewScrollListener {
    final UpdateListView view;

    UpdateListScrollListener(UpdateListView self) {
        this.view = self;
    }

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState) {
        super.onScrollStateChanged(listView, scrollState);
    }

    @Override
    public void onScroll(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.view.popBar != null && this.view.weListView != null) {
            if (firstVisibleItem == 0) {
                this.view.popBar.setVisibility(8);
            }
            // groupFlatPos is the item 10 px above the view's top offset, and listPos is the item
            // at the list's top-left corner; either one is -1 when no item is there.
            int groupFlatPos = this.view.weListView.pointToPosition(0, this.view.getTopOffset() - 10);
            int listPos = this.view.weListView.pointToPosition(0, 0);
            long pos = 0L;
            if (listPos != -1) {
                pos = this.view.weListView.getExpandablePosition(listPos);
                int childPos = ExpandableListView.getPackedPositionChild(pos);
                int groupPos = ExpandableListView.getPackedPositionGroup(pos);
                // A child position of -1 means the top item is a group header, and that header's
                // height becomes scrollOffset, with 100 used when its row has no view.
                if (childPos == -1) {
                    View headView = this.view.weListView.getChildViewAt(listPos - firstVisibleItem);
                    if (headView == null) {
                        this.view.scrollOffset = 100;
                    } else {
                        this.view.scrollOffset = headView.getHeight();
                    }
                }
                // With scrollOffset at 0 the rest of the handler is skipped, including the margin
                // update.
                if (this.view.scrollOffset == 0) {
                    return;
                }
                // When any group is expanded, the group at the top becomes updateGroup, and its
                // first and second built titles fill groupTitle and groupTitleNum before the
                // header is shown.
                if (this.view.expandedGroup > 0) {
                    this.view.updateGroup = groupPos;
                    Integer groupType = (Integer) this.view.adapter.getGroup(this.view.updateGroup);
                    if (groupType != null) {
                        String[] titles = this.view.adapter.buildGroupTitles(groupType.intValue());
                        if (titles != null) {
                            this.view.groupTitle.setText(titles[0]);
                            this.view.groupTitleNum.setText(titles[1]);
                            this.view.popBar.setVisibility(0);
                        }
                    }
                }
                if (this.view.expandedGroup == 0) {
                    this.view.popBar.setVisibility(8);
                }
            }
            // pos is 0 either when no item sits at the top or when the first group's header does,
            // since that header's packed position is 0. Otherwise the margin equals offset minus
            // scrollOffset; for example, a 60 px header with a 20 px offset gives -40.
            if (this.view.updateGroup != -1) {
                if (pos == 0L && groupFlatPos == 0) {
                    this.view.popBar.setVisibility(8);
                } else {
                    int offset = this.view.getTopOffset();
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) this.view.popBar.getLayoutParams();
                    params.topMargin = -(this.view.scrollOffset - offset);
                    this.view.popBar.setLayoutParams(params);
                }
            }
        }
    }
}
