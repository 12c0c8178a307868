/*
 * resumeFlag follows the latest value the picture viewer reports, true while it says a picture is
 * shown, and nothing else on the activity changes.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.component.appdetail.HorizonScrollPicViewer;

/**
 * Copies the picture viewer's shown state into resumeFlag.
 */
class AppDetailPictureListener implements HorizonScrollPicViewer.IShowPictureListener {
    final AppDetailActivity activity;

    AppDetailPictureListener(AppDetailActivity appDetailActivity) {
        this.activity = appDetailActivity;
    }

    @Override
    public void onShowPicture(boolean shown) {
        this.activity.resumeFlag = shown;
    }
}
