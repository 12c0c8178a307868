/*
 * Builds a cancelable two-button dialog from a ViewDialogItem. The title visibility, title,
 * summary, optional extra view and button labels come from the item. Its callbacks are wired to
 * cancel, positive and negative listeners that each act on the same dialog.
 */
package qd.tencent.assistant.util;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.ViewDialogItem;
import com.tencent.assistant.component.TwoButtonDialogView;
import com.tencent.assistant.utils.DialogUtils;

public class DialogFactory extends DialogUtils {
	// 2个按钮的对话框
	public static Dialog createTwoButtonDialog(Activity context, ViewDialogItem callback) {
		Dialog dialog = null;
		// Returns null when the activity is finishing, so callers must handle a null dialog.
		if (context.isFinishing())
		    return dialog;
		dialog = new Dialog(context, R.style.dialog);
		dialog.setCancelable(true);
		dialog.setOnCancelListener(new DialogCancelListener(callback));

		TwoButtonDialogView dialogView = new TwoButtonDialogView(context);
		dialogView.setTitleVisible(callback.visible);
		dialogView.setTexts(callback.title, callback.summary);

		if (callback.view != null) {
			dialogView.addExtraView(callback.view);
		}
		PositiveClickListener positiveListener = new PositiveClickListener(callback,
				dialog);
		NegativeClickListener negativeListener = new NegativeClickListener(callback,
				dialog);

		// The button labels are taken from negativeButtonText and description.
		dialogView.setButtons(callback.negativeButtonText, callback.description, positiveListener,
				negativeListener);

		dialog.addContentView(dialogView, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		dialog.setOwnerActivity(context);
		// Set on the window after the content is added, so the dialog fills the width and wraps
		// its height.
		dialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

		return dialog;
	}

}
