package com.tencent.assistant.component;

import android.view.animation.Animation;

/**
 * Ends the indicator's slide back to the current tab, so the next tab move may animate.
 */
class TotalTabResetAnimationListener implements Animation.AnimationListener {
    final TotalTabLayout layout;

    TotalTabResetAnimationListener(TotalTabLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.layout.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
