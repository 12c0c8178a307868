/*
 * Handles the negative button of a two-button dialog: it tells the callback onHide and then closes
 * the dialog.
 */
package com.tencent.assistant.utils;

import android.app.Dialog;
import android.view.View;

import com.tencent.assistant.ViewDialogItem;

final class GetTwoBtnNegativeListener implements View.OnClickListener {
    final ViewDialogItem pos;
    final Dialog dialog;

    GetTwoBtnNegativeListener(ViewDialogItem callback, Dialog dialog) {
        this.pos = callback;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // With a null callback the click does nothing at all, so the dialog also stays open.
        if (pos != null) {
            pos.onHide();
            dialog.dismiss();
        }
    }
}
