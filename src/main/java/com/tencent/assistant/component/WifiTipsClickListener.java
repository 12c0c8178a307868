/*
 * Tracked click listener that hides the WifiTipsView's tips on tap and reports a request limit of
 * 200 to its base.
 */
package com.tencent.assistant.component;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;

class WifiTipsClickListener extends OnTMAParamClickListener {
    final WifiTipsView view;

    WifiTipsClickListener(WifiTipsView self) {
        this.view = self;
    }

    @Override
    public void onTmaClick(View v) {
        this.view.hideTips();
    }

    @Override
    public int getRequestLimit() {
        return 200;
    }
}
