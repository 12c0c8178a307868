package com.tencent.assistant.activity;

import com.tencent.assistant.component.appdetail.HorizonScrollPicViewer;

/**
 * Copies the picture viewer's shown state into pictureShown.
 */
class AppDetailPictureListener implements HorizonScrollPicViewer.IShowPictureListener {
    final AppDetailActivity activity;

    AppDetailPictureListener(AppDetailActivity appDetailActivity) {
        this.activity = appDetailActivity;
    }

    @Override
    public void onShowPicture(boolean z) {
        this.activity.pictureShown = z;
    }
}
