package com.tencent.assistant.component.wifitransfer;

import android.widget.AbsListView;

/**
 * Keeps the group header above the received list showing the section of the first visible row.
 */
class ListScrollListener implements AbsListView.OnScrollListener {

    final WifiTransferContentView contentView;

    ListScrollListener(WifiTransferContentView wifiTransferContentView) {
        this.contentView = wifiTransferContentView;
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScrollStateChanged(AbsListView absListView, int scrollState) {
    }

    @Override // android.widget.AbsListView.OnScrollListener
    public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (this.contentView.receiveGroup == null || this.contentView.receiveAdapter == null) {
            return;
        }
        // An empty list has no section, so the header is hidden.
        String title = this.contentView.receiveAdapter.getGroupTitle(firstVisibleItem);
        if (title == null) {
            this.contentView.receiveGroup.setVisibility(8);
            return;
        }
        this.contentView.groupTitle.setText(title);
        this.contentView.receiveGroup.setVisibility(0);
    }
}
