/*
 * Forwards a tap on a list row inside a dialog to the callback, passing the dialog and the row
 * position so the callback can act on the choice.
 */
package com.tencent.assistant.utils;

import android.app.Dialog;
import android.view.View;
import android.widget.AdapterView;

import com.tencent.assistant.ClickDialogItem;

final class ItemClickDialogListener implements AdapterView.OnItemClickListener {
    final ClickDialogItem callback;
    final Dialog dialog;

    ItemClickDialogListener(ClickDialogItem callback, Dialog dialog) {
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // The row view and id are dropped, and the dialog is not dismissed here; closing it is
        // left to the callback.
        callback.onClick(dialog, position);
    }
}
