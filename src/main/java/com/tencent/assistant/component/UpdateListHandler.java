/*
 * Handler that rebuilds UpdateListView from AppDataProcessor's update models. For message 1 or 2,
 * it reloads the adapter with true or false as setData's flag, refreshes size and ignore info,
 * expands every group and records the group count.
 */
package com.tencent.assistant.component;

import android.os.Handler;
import android.os.Message;

import com.tencent.assistant.module.AppDataProcessor;

class UpdateListHandler extends Handler {
    final UpdateListView view;

    UpdateListHandler(UpdateListView self) {
        this.view = self;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.view.adapter.setData(AppDataProcessor.getUpdateModels(), true);
                this.view.updateSizeInfo();
                this.view.updateIgnoreInfo();
                this.view.expandAllGroups();
                // expandedGroup gets the fresh group count after expanding, and the scroll
                // listener tests this value to decide whether to show or hide its pinned header.
                this.view.expandedGroup = this.view.adapter.getGroupCount();
                return;
            case 2:
                this.view.adapter.setData(AppDataProcessor.getUpdateModels(), false);
                this.view.updateSizeInfo();
                this.view.updateIgnoreInfo();
                this.view.expandAllGroups();
                this.view.expandedGroup = this.view.adapter.getGroupCount();
                return;
            default:
                return;
        }
    }
}
