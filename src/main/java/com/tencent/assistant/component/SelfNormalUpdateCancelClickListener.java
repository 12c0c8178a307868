/*
 * Tracked click listener for a SelfNormalUpdateView button. A tap calls performUpdate on the view,
 * then reports the upgrade with the second byte argument set to 1.
 */
package com.tencent.assistant.component;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.stat.SelfUpdateReporter;

class SelfNormalUpdateCancelClickListener extends OnTMAParamClickListener {
    final SelfNormalUpdateView view;

    SelfNormalUpdateCancelClickListener(SelfNormalUpdateView self) {
        this.view = self;
    }

    @Override
    public void onTmaClick(View view) {
        this.view.performUpdate();
        SelfUpdateReporter.getInstance().reportUpgrade(true, (byte) 1, (byte) 0, (byte) -1);
    }

    /**
     * The slot tag and request limit are fixed values that override the OnTMAParamClickListener
     * base getters for this button.
     */
    @Override
    public String getSlotTag() {
        return "03_002";
    }

    @Override
    public int getRequestLimit() {
        return 1224;
    }
}
