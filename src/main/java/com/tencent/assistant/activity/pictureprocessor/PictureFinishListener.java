/*
 * Close listener handed to the picture pager adapter; when the adapter asks to close, it calls the
 * activity's finish, which starts the fade-out path.
 */
package com.tencent.assistant.activity.pictureprocessor;

import com.tencent.assistant.adapter.ActivityCloseListener;

class PictureFinishListener implements ActivityCloseListener {
    final ShowPictureActivity activity;
    
    PictureFinishListener(ShowPictureActivity pictureActivity) {
        activity = pictureActivity;
    }

    @Override
    public void onRequestFinish() {
        activity.finish();
    }
}
