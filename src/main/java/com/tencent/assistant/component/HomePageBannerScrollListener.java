/*
 * Couples touch scrolling on the banner to its auto-scroll. A visibleFirstPos of 1 stops
 * auto-scroll and 0 restarts it, while each page change updates the indicator if there are
 * banners. Touch moves are ignored.
 */
package com.tencent.assistant.component;

import android.view.View;

class HomePageBannerScrollListener implements HorizonScrollLayout.OnTouchScrollListener {
    final HomePageBanner banner;

    HomePageBannerScrollListener(HomePageBanner banner) {
        this.banner = banner;
    }

    @Override
    public void onTouchStateChanged(int visibleFirstPos, int infiniteVisibleFirstPos) {
        if (1 == visibleFirstPos) {
            this.banner.stopAutoScroll();
        } else if (visibleFirstPos == 0) {
            this.banner.startAutoScroll();
        }
    }

    @Override
    public void onTouchMove(View axisView, float modifyX, float modifyY) {
    }

    @Override
    public void onPageSelected(int currentPageIndexToAutoScroll) {
        // With an empty banner list the indicator update is skipped.
        if (this.banner.banners.size() > 0) {
            this.banner.updateIndicator(currentPageIndexToAutoScroll);
        }
    }
}
