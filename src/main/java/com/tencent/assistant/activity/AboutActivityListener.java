/*
 * Dialog item tied to an AboutActivity; its cancel and show callbacks are empty, so it only keeps
 * the activity.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.ActionDialogItem;

class AboutActivityListener extends ActionDialogItem {
    final AboutActivity activity;

    AboutActivityListener(AboutActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onShow() {

    }
}
