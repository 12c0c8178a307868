/*
 * Negative button handler that calls the item's onHide and then dismisses the dialog. With a null
 * item neither happens, and the dialog stays open.
 */
package qd.tencent.assistant.util;

import android.app.Dialog;
import android.view.View;

import com.tencent.assistant.ViewDialogItem;

final class NegativeClickListener implements View.OnClickListener {
	final ViewDialogItem callback;
	final Dialog dialog;

	NegativeClickListener(ViewDialogItem callback, Dialog dialog) {
		this.callback = callback;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (callback != null) {
			callback.onHide();
			dialog.dismiss();
		}
	}
}
