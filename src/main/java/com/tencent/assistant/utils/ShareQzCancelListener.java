/*
 * Treats cancelling the share dialog, for example by back press, as a confirm on the callback.
 */
package com.tencent.assistant.utils;

import android.content.DialogInterface;

import com.tencent.assistant.ViewDialogItem;

final class ShareQzCancelListener implements DialogInterface.OnCancelListener {
    final ViewDialogItem pos;

    ShareQzCancelListener(ViewDialogItem callback) {
        this.pos = callback;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // The callback is invoked without a null check, so it must be set.
        pos.onConfirm();
    }
}
