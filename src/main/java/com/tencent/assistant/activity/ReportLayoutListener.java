/*
 * On every global layout, scrolls the report screen's scroll view to y equal to its own height.
 * When the root view is more than 100 px taller than the scroll view, it also schedules
 * ReportScrollRunnable 300 ms later to scroll again.
 */
package com.tencent.assistant.activity;

import android.os.Handler;
import android.view.ViewTreeObserver;

class ReportLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    final ReportActivity activity;

    ReportLayoutListener(ReportActivity reportActivity) {
        this.activity = reportActivity;
    }

    @Override // android.view.ViewTreeObserver.OnGlobalLayoutListener
    public void onGlobalLayout() {
        this.activity.scrollView.scrollTo(0, this.activity.scrollView.getHeight());
        if (this.activity.scrollView.getRootView().getHeight() - this.activity.scrollView.getHeight() > 100) {
            // new Handler() binds to the calling thread's looper, which for layout callbacks is
            // the UI thread.
            new Handler().postDelayed(new ReportScrollRunnable(this), 300);
        }
    }
}
