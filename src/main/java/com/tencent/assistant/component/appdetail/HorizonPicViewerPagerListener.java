package com.tencent.assistant.component.appdetail;

/**
 * Lets the detail pager ask the screenshot strip whether it can still scroll sideways.
 */
class HorizonPicViewerPagerListener implements AppdetailViewPager.IHorizonScrollPicViewer {
    final HorizonScrollPicViewer picViewer;

    HorizonPicViewerPagerListener(HorizonScrollPicViewer horizonScrollPicViewer) {
        this.picViewer = horizonScrollPicViewer;
    }

    @Override
    public boolean canScrollRight() {
        // Only a strip wider than its view scrolls at all.
        return this.picViewer.imageListView.hasHorizontalOverflow() && this.picViewer.imageListView.canScrollRight();
    }
}
