/*
 * Positive button handler that calls the item's onShow and then dismisses the dialog. With a null
 * item neither happens, and the dialog stays open.
 */
package qd.tencent.assistant.util;

import android.app.Dialog;
import android.view.View;

import com.tencent.assistant.ViewDialogItem;

final class PositiveClickListener implements View.OnClickListener {
	final ViewDialogItem callback;
	final Dialog dialog;

	PositiveClickListener(ViewDialogItem callback, Dialog dialog) {
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (callback != null) {
			callback.onShow();
			dialog.dismiss();
		}
	}
}
