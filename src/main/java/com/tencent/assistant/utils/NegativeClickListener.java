/*
 * Closes its dialog when the attached view is clicked, taking no other action.
 */
package com.tencent.assistant.utils;

import android.app.Dialog;
import android.view.View;

final class NegativeClickListener implements View.OnClickListener {
    final Dialog dialog;

    NegativeClickListener(Dialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
