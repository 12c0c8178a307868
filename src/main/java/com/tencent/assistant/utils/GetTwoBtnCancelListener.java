/*
 * Handles cancelling a two-button dialog, for example by back press or touching outside it, by
 * reporting it to the callback as a confirm.
 */
package com.tencent.assistant.utils;

import android.content.DialogInterface;

import com.tencent.assistant.ViewDialogItem;

final class GetTwoBtnCancelListener implements DialogInterface.OnCancelListener {
    final ViewDialogItem callback;

    GetTwoBtnCancelListener(ViewDialogItem callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // There is no null check, so the callback must be non-null when the dialog is cancelled.
        callback.onConfirm();
    }
}
