/*
 * Brings the detail page back to tab 0, moving the pager only when another tab is current, then
 * gives focus to the footer view inside the scroll view.
 */
package com.tencent.assistant.activity;

import com.tencent.android.qqplaza4zte.R;

class AppDetailTabFocusTask implements Runnable {
    final AppDetailActivity activity;

    AppDetailTabFocusTask(AppDetailActivity appDetailActivity) {
        this.activity = appDetailActivity;
    }

    @Override
    public void run() {
        if (this.activity.currentTab != 0) {
            this.activity.currentTab = 0;
            this.activity.viewPager.setCurrentItem(this.activity.currentTab);
        }
        this.activity.scrollView.findViewById(R.id.footer).requestFocus();
    }
}
