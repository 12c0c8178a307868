/*
 * Redraws the DownloadProgressBar when it receives message 1, so a redraw can be requested by
 * sending a message; all other messages are ignored.
 */
package com.tencent.assistant.component;

import android.os.Handler;
import android.os.Message;

class ProgressBarHandler extends Handler {
    final DownloadProgressBar progressBar;

    ProgressBarHandler(DownloadProgressBar progressBar) {
        this.progressBar = progressBar;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.progressBar.invalidate();
                return;
            default:
                return;
        }
    }
}
