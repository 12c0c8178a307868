/*
 * Passes a cancel of a one-button dialog, for example by back press, to the callback's onCancel.
 */
package com.tencent.assistant.utils;

import android.content.DialogInterface;

import com.tencent.assistant.ActionDialogItem;

final class ShowOneBtnCancelListener implements DialogInterface.OnCancelListener {
    final ActionDialogItem callback;

    ShowOneBtnCancelListener(ActionDialogItem callback) {
        this.callback = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // There is no null check here, unlike the click listener, so the callback must be
        // non-null.
        callback.onCancel();
    }
}
