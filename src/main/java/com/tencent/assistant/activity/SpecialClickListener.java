/*
 * Any click shows the special activity's loading state and then asks its data loader to update,
 * without checking which view was clicked.
 */
package com.tencent.assistant.activity;

import android.view.View;

class SpecialClickListener implements View.OnClickListener {

    final SpecialActivity activity;

    SpecialClickListener(SpecialActivity specialActivity) {
        this.activity = specialActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.showLoading();
        this.activity.dataLoader.notifyUpdate();
    }
}
