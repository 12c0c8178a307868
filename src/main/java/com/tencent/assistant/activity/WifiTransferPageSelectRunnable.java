/*
 * Delayed task that loads the data of one tab position. It checks the content view again because
 * the view may have been cleared during the delay.
 */
package com.tencent.assistant.activity;

class WifiTransferPageSelectRunnable implements Runnable {
    final WifiTransferPageChangeListener listener;
    final int position;

    WifiTransferPageSelectRunnable(WifiTransferPageChangeListener wifiTransferPageChangeListener, int position) {
        this.listener = wifiTransferPageChangeListener;
        this.position = position;
    }

    @Override
    public void run() {
        if (this.listener.activity.contentView != null) {
            this.listener.activity.contentView.loadTabData(this.position);
        }
    }
}
