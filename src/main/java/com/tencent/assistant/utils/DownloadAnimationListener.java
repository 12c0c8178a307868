package com.tencent.assistant.utils;

import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

/**
 * Ends the fly-to-download animation: the icon has landed on the download button, so its task
 * count is shown.
 */
class DownloadAnimationListener implements Animation.AnimationListener {
    final TextView countView;

    DownloadAnimationListener(TextView countView) {
        this.countView = countView;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        countView.setVisibility(View.VISIBLE);
    }
}
