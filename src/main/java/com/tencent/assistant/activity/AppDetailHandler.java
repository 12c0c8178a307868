/*
 * Main-thread handler for AppDetailActivity. Message 1 relays out the tab view and sets
 * needRelayout. Message 2 scrolls the current pager page back by arg1 when a local install record
 * exists. Other codes are ignored.
 */
package com.tencent.assistant.activity;

import android.os.Handler;
import android.os.Message;

class AppDetailHandler extends Handler {

    final AppDetailActivity activity;

    AppDetailHandler(AppDetailActivity activity) {
        this.activity = activity;
    }

    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                if (activity.tabView != null) {
                    activity.tabView.refreshLayout();
                    activity.needRelayout = true;
                }
                break;
            case 2:
                if (activity.hasLocalInstallRecord()) {
                    // arg1 is negated, so a message with arg1 40 scrolls the page by -40.
                    activity.viewPager.getCurrentView().scrollByOffset(-msg.arg1);
                }
                break;
        }
    }
}
