/*
 * Builds a vertical, centred column that holds an indeterminate spinner above one message line,
 * padded 16 dp on every side. The constructor creates both children once, and setMessage
 * afterwards only changes the message text and its visibility.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.assistant.utils.ViewUtils;

/**
 * Content of a waiting dialog: a spinner above a message.
 */
public class LoadingDialogView extends LinearLayout {

	/**
	 * Kept from the constructor so setMessage can reach the message line without looking it up
	 * again.
	 */
	private TextView messageView;

	public LoadingDialogView(Context context) {
		super(context);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		int padding = ViewUtils.dip2px(context, 16);
		setPadding(padding, padding, padding, padding);
		addView(new ProgressBar(context), new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		messageView = new TextView(context);
		messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		messageView.setGravity(Gravity.CENTER);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.topMargin = ViewUtils.dip2px(context, 10);
		addView(messageView, lp);
	}

	/**
	 * An empty or null message hides the text.
	 */
	public void setMessage(String message) {
		messageView.setText(message);
		// GONE rather than INVISIBLE, so an empty message takes no room and the spinner alone
		// stays centred in the column.
		messageView.setVisibility(message == null || message.length() == 0 ? GONE : VISIBLE);
	}
}
