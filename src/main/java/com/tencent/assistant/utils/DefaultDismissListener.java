/*
 * Gives dialog buttons a click handler that only dismisses the dialog, whichever button was
 * pressed.
 */
package com.tencent.assistant.utils;

import android.content.DialogInterface;

final class DefaultDismissListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
