/*
 * Handles the positive button of a two-button dialog: onShow is called on the callback and then
 * the dialog is closed; with a null callback nothing happens.
 */
package com.tencent.assistant.utils;

import android.app.Dialog;
import android.view.View;

import com.tencent.assistant.ViewDialogItem;

final class ShowTwoBtnPositiveListener implements View.OnClickListener {
    final ViewDialogItem pos;
    final Dialog dialog;

    ShowTwoBtnPositiveListener(ViewDialogItem callback, Dialog dialog) {
        this.pos = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        if (pos != null) {
            pos.onShow();
            dialog.dismiss();
        }
    }
}
