/*
 * Cancel handler for the two-button dialog. Because the dialog is cancelable, back-press cancels
 * end up calling the item's onConfirm.
 */
package qd.tencent.assistant.util;

import android.content.DialogInterface;

import com.tencent.assistant.ViewDialogItem;

final class DialogCancelListener implements DialogInterface.OnCancelListener {
	final ViewDialogItem callback;

	DialogCancelListener(ViewDialogItem callback) {
		this.callback = callback;
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		callback.onConfirm();
	}
}
