/*
 * Keeps ShowPictureActivity in step with the pager: each page selection writes the new index into
 * the activity's package-visible fields, then refreshes the page indicator, the adapter's current
 * index and the activity's current URL.
 */
package com.tencent.assistant.activity.pictureprocessor;

import android.support.v4.view.ViewPager;

class PicturePageChangeListener implements ViewPager.OnPageChangeListener {
    
    final ShowPictureActivity activity;
    
    PicturePageChangeListener(ShowPictureActivity pictureActivity) {
        activity = pictureActivity;
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentIndex = position;
        // picUrls may be null, so the indicator is updated only when the list exists.
        if(activity.picUrls != null) {
            activity.tipsView.setIndicator(activity.picUrls.size(), position);
        }
        activity.adapter.setCurrentIndex(position);
        activity.fetchUrlAt(position);
    }

}
