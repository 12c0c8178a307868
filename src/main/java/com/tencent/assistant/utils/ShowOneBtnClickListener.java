/*
 * Handles the only button of a one-button dialog: it calls the callback's onShow and then closes
 * the dialog.
 */
package com.tencent.assistant.utils;

import android.app.Dialog;
import android.view.View;

import com.tencent.assistant.ActionDialogItem;

final class ShowOneBtnClickListener implements View.OnClickListener {
    final ActionDialogItem callback;
    final Dialog dialog;

    ShowOneBtnClickListener(ActionDialogItem callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // With a null callback the click is ignored and the dialog stays open.
        if (callback != null) {
            callback.onShow();
            dialog.dismiss();
        }
    }
}
