/*
 * Clicking this button also calls startUpdate on the owning SelfForceUpdateView, with no check on
 * which view fired.
 */
package com.tencent.assistant.component;

import android.view.View;

class SelfForceUpdateMoreClickListener implements View.OnClickListener {
    final SelfForceUpdateView view;

    SelfForceUpdateMoreClickListener(SelfForceUpdateView self) {
        this.view = self;
    }

    @Override
    public void onClick(View view) {
        this.view.startUpdate();
    }
}
