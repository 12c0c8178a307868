/*
 * This listener's onClick does nothing, so taps on the view it is set on trigger no action.
 */
package com.tencent.assistant.component;

import android.view.View;

class UpdateListNoopClickListener implements View.OnClickListener {
    final UpdateListView view;

    UpdateListNoopClickListener(UpdateListView self) {
        this.view = self;
    }

    @Override
    public void onClick(View v) {
    }
}
