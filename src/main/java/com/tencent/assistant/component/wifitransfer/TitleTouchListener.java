/*
 * Dismisses the title view's user popup on any touch and returns false, so the touch is not
 * consumed and the view's normal handling still runs.
 */
package com.tencent.assistant.component.wifitransfer;

import android.view.MotionEvent;
import android.view.View;

class TitleTouchListener implements View.OnTouchListener {

    final WifiTransferTitleView titleView;

    TitleTouchListener(WifiTransferTitleView wifiTransferTitleView) {
        this.titleView = wifiTransferTitleView;
    }

    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View view, MotionEvent motionEvent) {
        this.titleView.dismissUserPopup();
        return false;
    }
}
