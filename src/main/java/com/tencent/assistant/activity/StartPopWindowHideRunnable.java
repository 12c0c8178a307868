/*
 * Runnable that hides the title and dialog views (visibility 8 is View.GONE) and then finishes the
 * popup activity.
 */
package com.tencent.assistant.activity;

class StartPopWindowHideRunnable implements Runnable {
    final StartPopWindowActivity activity;

    StartPopWindowHideRunnable(StartPopWindowActivity startPopWindowActivity) {
        this.activity = startPopWindowActivity;
    }

    @Override
    public void run() {
        this.activity.titleView.setVisibility(8);
        this.activity.dialogView.setVisibility(8);
        this.activity.finish();
    }
}
