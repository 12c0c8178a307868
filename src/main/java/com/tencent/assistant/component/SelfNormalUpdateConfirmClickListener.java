/*
 * Tracked click listener for a SelfNormalUpdateView button. A tap calls ignoreVersion on the view,
 * then reports the upgrade with the second byte argument set to 2.
 */
package com.tencent.assistant.component;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.stat.SelfUpdateReporter;

class SelfNormalUpdateConfirmClickListener extends OnTMAParamClickListener {
    final SelfNormalUpdateView view;

    SelfNormalUpdateConfirmClickListener(SelfNormalUpdateView self) {
        this.view = self;
    }

    @Override
    public void onTmaClick(View view) {
        this.view.ignoreVersion();
        SelfUpdateReporter.getInstance().reportUpgrade(true, (byte) 2, (byte) 0, (byte) -1);
    }

    /**
     * This slot tag and request limit each sit one step below the cancel listener's values, which
     * are 03_002 and 1224.
     */
    @Override
    public String getSlotTag() {
        return "03_001";
    }

    @Override
    public int getRequestLimit() {
        return 1223;
    }
}
