/*
 * Maps the share view's two actions onto the dialog callback: the primary action calls onHide and
 * the secondary calls onShow, and each one then dismisses the dialog.
 */
package com.tencent.assistant.utils;

import android.app.Dialog;

import com.tencent.assistant.component.ShareQzView;
import com.tencent.assistant.ViewDialogItem;

final class ShareQzItemListener implements ShareQzView.ICallback {
    final ViewDialogItem pos;
    final Dialog dialog;

    ShareQzItemListener(ViewDialogItem callback, Dialog dialog) {
        this.pos = callback;
        this.dialog = dialog;
    }

    @Override
    public void onPrimaryClick() {
        // Both actions do nothing when the callback is null, so the dialog is not dismissed in
        // that case.
        if (pos != null) {
            pos.onHide();
            dialog.dismiss();
        }
    }

    @Override
    public void onSecondaryClick() {
        if (pos != null) {
            pos.onShow();
            dialog.dismiss();
        }
    }
}
