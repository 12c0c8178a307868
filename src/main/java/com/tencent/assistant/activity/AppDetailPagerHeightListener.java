/*
 * Passes measured heights on. The pager height goes to the comment tab view. The content height
 * either scrolls the current pager view back by that amount at once, when a local install record
 * exists, or goes to the UI handler as message 2 with the height in arg1 after a 50 ms delay.
 */
package com.tencent.assistant.activity;

import android.os.Message;

import com.tencent.assistant.component.appdetail.AppDetailLinearLayout;

class AppDetailPagerHeightListener implements AppDetailLinearLayout.IAppdetailPagerHeightListener {
    final AppDetailActivity activity;

    AppDetailPagerHeightListener(AppDetailActivity appDetailActivity) {
        this.activity = appDetailActivity;
    }

    @Override
    public void onPagerHeightMeasured(int height) {
        this.activity.commentTabView.setPagerHeight(height);
    }

    @Override
    public void onContentHeightMeasured(int height) {
        if (this.activity.hasLocalInstallRecord()) {
            this.activity.viewPager.getCurrentView().scrollByOffset(-height);
            return;
        }
        Message msg = this.activity.uiHandler.obtainMessage(2, height, 0);
        this.activity.uiHandler.sendMessageDelayed(msg, 50L);
    }
}
