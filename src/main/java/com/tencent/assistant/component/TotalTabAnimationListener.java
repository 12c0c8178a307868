/*
 * Listens to TotalTabLayout's indicator animation. When the animation ends, it clears the
 * animating flag and, if the current and target indexes differ, sends both indexes to the layout's
 * handler.
 */
package com.tencent.assistant.component;

import android.os.Message;
import android.view.animation.Animation;

class TotalTabAnimationListener implements Animation.AnimationListener {
    final TotalTabLayout layout;

    TotalTabAnimationListener(TotalTabLayout self) {
        this.layout = self;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        this.layout.animating = false;
        if (this.layout.currentIndex != this.layout.targetIndex) {
            // An obtained message has what 0, which TotalTabHandler treats as moving the indicator
            // from arg1 to arg2.
            Message msg = Message.obtain();
            msg.arg1 = this.layout.currentIndex;
            msg.arg2 = this.layout.targetIndex;
            this.layout.handler.sendMessage(msg);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
