/*
 * Handler that reloads UpdateIgnoreListView's adapter with AppDataProcessor's ignored models.
 * Message 1 passes true as setData's second argument, message 2 passes false, and any other what
 * value is ignored.
 */
package com.tencent.assistant.component;

import android.os.Handler;
import android.os.Message;

import com.tencent.assistant.module.AppDataProcessor;

class UpdateIgnoreListHandler extends Handler {
    final UpdateIgnoreListView view;

    UpdateIgnoreListHandler(UpdateIgnoreListView self) {
        super();
        this.view = self;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.view.adapter.setData(AppDataProcessor.getIgnoredModels(), true);
                return;
            case 2:
                this.view.adapter.setData(AppDataProcessor.getIgnoredModels(), false);
                return;
            default:
                return;
        }
    }
}
