/*
 * A click listener whose onClick body is empty, so a view given it takes no action of its own when
 * clicked.
 */
package com.tencent.assistant.adapter;

import android.view.View;

class NoOpClickListener implements View.OnClickListener {
    final AppUpdateIgnoreListAdapter adapter;

    NoOpClickListener(AppUpdateIgnoreListAdapter owner) {
        this.adapter = owner;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
    }
}
