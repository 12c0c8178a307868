/*
 * Handler for TotalTabLayout indicator messages. A what of 0 moves the indicator from arg1 to
 * arg2, a what of 1 resets it, and other values are ignored.
 */
package com.tencent.assistant.component;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

class TotalTabHandler extends Handler {
    final TotalTabLayout layout;

    TotalTabHandler(TotalTabLayout self) {
        this.layout = self;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Messages are dropped when the layout has no context or its context is a finishing
        // Activity, so no indicator work runs on a closing screen; a non-Activity context always
        // passes.
        if (this.layout.context != null && (!(this.layout.context instanceof Activity) || !((Activity) this.layout.context).isFinishing())) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    this.layout.moveIndicator(msg.arg1, msg.arg2);
                    return;
                case 1:
                    this.layout.resetIndicator();
                    return;
                default:
                    return;
            }
        }
    }
}
