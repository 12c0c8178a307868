/*
 * Lays out a spinner and the loading string side by side, in a horizontal row centred in the view.
 * Both constructors share init, so the view is built the same way whether it is created in code or
 * from XML.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.utils.ViewUtils;

/**
 * A spinner with "loading" beside it, centred, shown while a page's first data loads.
 */
public class LoadingView extends LinearLayout {

	public LoadingView(Context context) {
		super(context);
		init(context);
	}

	public LoadingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	/**
	 * Runs once from each constructor. Calling it again would add a second spinner and a second
	 * label to the row.
	 */
	private void init(Context context) {
		setOrientation(HORIZONTAL);
		setGravity(Gravity.CENTER);
		// dip2px turns 24 dp into pixels for the screen's density, which gives the spinner a fixed
		// square size instead of wrapping its own size.
		int size = ViewUtils.dip2px(context, 24);
		addView(new ProgressBar(context), new LinearLayout.LayoutParams(size, size));
		TextView text = new TextView(context);
		text.setText(R.string.is_loading);
		text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		lp.leftMargin = ViewUtils.dip2px(context, 8);
		addView(text, lp);
	}
}
