/*
 * An ActionDialogItem for the main activity whose cancel and show callbacks both do nothing, so
 * using it adds no behavior on those events.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.ActionDialogItem;

class MainUiCallback extends ActionDialogItem {

    final MainActivity activity;

    MainUiCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // com.tencent.assistant.ActionDialogItem
    public void onCancel() {
    }

    @Override // com.tencent.assistant.ActionDialogItem
    public void onShow() {
    }
}
