/*
 * Hides the bubble view with GONE (8) whenever the detail layout intercepts a touch, so a bubble
 * shown by the state listener disappears on the next touch.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.component.appdetail.AppDetailLinearLayout;

class AppDetailTouchListener implements AppDetailLinearLayout.IOnInterceptTouchEventListener {
    final AppDetailActivity activity;

    AppDetailTouchListener(AppDetailActivity appDetailActivity) {
        this.activity = appDetailActivity;
    }

    @Override
    public void onInterceptTouch() {
        this.activity.bubbleView.setVisibility(8);
    }
}
