/*
 * Any click routed here calls startUpdate on the owning SelfForceUpdateView, so it acts the same
 * as the other update buttons.
 */
package com.tencent.assistant.component;

import android.view.View;

class SelfForceUpdateDetailClickListener implements View.OnClickListener {
    final SelfForceUpdateView view;

    SelfForceUpdateDetailClickListener(SelfForceUpdateView self) {
        this.view = self;
    }

    @Override
    public void onClick(View view) {
        this.view.startUpdate();
    }
}
