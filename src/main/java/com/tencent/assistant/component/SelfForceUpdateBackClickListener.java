/*
 * This click listener starts the update on the owning SelfForceUpdateView through startUpdate,
 * whichever view was clicked.
 */
package com.tencent.assistant.component;

import android.view.View;

class SelfForceUpdateBackClickListener implements View.OnClickListener {
    final SelfForceUpdateView view;

    SelfForceUpdateBackClickListener(SelfForceUpdateView self) {
        this.view = self;
    }

    @Override
    public void onClick(View v) {
        this.view.startUpdate();
    }
}
