/*
 * Scrolls the report screen's scroll view to y 1000 when it runs, 300 ms after
 * ReportLayoutListener schedules it.
 */
package com.tencent.assistant.activity;

class ReportScrollRunnable implements Runnable {

    final ReportLayoutListener layoutListener;

    ReportScrollRunnable(ReportLayoutListener reportLayoutListener) {
        this.layoutListener = reportLayoutListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.layoutListener.activity.scrollView.scrollTo(0, 1000);
    }
}
