/*
 * Keeps a repeating message loop alive while a drag scroll is active. startScroll records the
 * direction and queues message 111 after 100 ms. Each handled message queues another while
 * scrolling is true. stopScroll clears the flag and drops any pending messages.
 */
package com.tencent.assistant.component;

import android.os.Handler;
import android.os.Message;

class DragGridScrollHandler extends Handler {
    private final int scrollDelay = 200;
    private final int scrollInterval = 100;
    private final int scrollMessage = 111;
    private final int scrollStep = 20;
    final DragGridView gridView;
    boolean scrolling = false;
    boolean scrollRight = false;

    DragGridScrollHandler(DragGridView gridView) {
        this.gridView = gridView;
    }

    public void startScroll(boolean scrollRight) {
        this.scrollRight = scrollRight;
        this.scrolling = true;
        sendEmptyMessageDelayed(111, 100);
    }

    public void stopScroll() {
        this.scrolling = false;
        // Removing pending messages as well keeps one already queued from running after the stop.
        removeMessages(111);
    }

    @Override
    public void handleMessage(Message message) {
        super.handleMessage(message);
        if (this.scrolling) {
            sendEmptyMessageDelayed(111, 100);
        }
    }
}
