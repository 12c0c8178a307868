/*
 * Click listener whose onClick does nothing, so a view given it accepts clicks without any effect.
 */
package com.tencent.assistant.adapter;

import android.view.View;

class EmptyClickListener implements View.OnClickListener {
    final AppUpdateAdapter adapter;

    EmptyClickListener(AppUpdateAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
    }
}
