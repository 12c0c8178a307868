/*
 * Runs as a Runnable that posts itself. The first run only records the start time. Each later run
 * maps elapsed time over 250 ms through a decelerating curve to a target distance out of
 * maxScrollY, then scrolls by the difference from where the view is now. It reposts until the
 * scroll reaches maxScrollY going forward or 0 going back, then clears the view's isAnimating
 * flag.
 */
package com.tencent.assistant.component.appdetail;

import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

// Animates the scroll view towards its maximum scroll or back to the top.
class ScrollAnimator implements Runnable {
    final AppdetailScrollView scrollView;
    private long startTime;
    private long duration;
    private int scrollDelta;
    private Interpolator interpolator;
    private boolean scrollForward;

    public ScrollAnimator(AppdetailScrollView appdetailScrollView, boolean scrollForward) {
        this.scrollView = appdetailScrollView;
        // -1 marks that the animation has not started yet.
        this.startTime = -1;
        this.duration = 250;
        this.scrollDelta = 0;
        this.interpolator = new DecelerateInterpolator();
        this.scrollForward = true;
        this.scrollForward = scrollForward;
    }

    @Override
    public void run() {
        if (this.startTime == -1) {
            this.startTime = System.currentTimeMillis();
        } else {
            // Elapsed time is scaled to per-mille and clamped to 0..1000. For example, 125 ms of
            // 250 gives 500, so the interpolator receives 0.5.
            long max = Math.max(Math.min(((System.currentTimeMillis() - this.startTime) * 1000) / this.duration, 1000), 0);
            float distance = this.scrollView.maxScrollY;
            int round = Math.round(this.interpolator.getInterpolation(max / 1000.0f) * distance);
            if (this.scrollForward) {
                this.scrollDelta = round - this.scrollView.getScrollY();
                this.scrollView.scrollByOffset(-this.scrollDelta);
            } else {
                // Going back, the distance covered is measured down from maxScrollY, so the target
                // is compared with maxScrollY minus the current scroll.
                this.scrollDelta = round - (this.scrollView.maxScrollY - this.scrollView.getScrollY());
                this.scrollView.scrollByOffset(this.scrollDelta);
            }
        }
        // && binds tighter than ||, so each direction checks only its own end.
        if (this.scrollForward && this.scrollView.getScrollY() >= this.scrollView.maxScrollY || !this.scrollForward && this.scrollView.getScrollY() <= 0) {
            this.scrollView.removeCallbacks(this);
            this.scrollView.isAnimating = false;
        } else {
            this.scrollView.post(this);
        }
    }
}
