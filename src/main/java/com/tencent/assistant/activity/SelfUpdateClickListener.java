/*
 * A click listener holding the self-update activity whose onClick is empty, so clicks on views
 * that use it do nothing.
 */
package com.tencent.assistant.activity;

import android.view.View;

class SelfUpdateClickListener implements View.OnClickListener {

    final SelfUpdateActivity activity;

    SelfUpdateClickListener(SelfUpdateActivity selfUpdateActivity) {
        this.activity = selfUpdateActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
    }
}
