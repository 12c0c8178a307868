/*
 * Click handler that closes the start popup through its animated dismissal and attaches the
 * activity's app data for index 0 as the extra statistic payload.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;

class StartPopWindowClickListener extends OnTMAParamClickListener {
    final StartPopWindowActivity activity;

    StartPopWindowClickListener(StartPopWindowActivity startPopWindowActivity) {
        this.activity = startPopWindowActivity;
    }

    @Override
    public void onTmaClick(View view) {
        this.activity.dismissWithAnimation();
    }

    @Override
    public byte[] getExtraData() {
        return this.activity.getAppData(0);
    }
}
