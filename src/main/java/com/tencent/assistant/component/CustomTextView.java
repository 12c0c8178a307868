/*
 * Shows the text it was created with and, when ellipsize is set, collapses blanks and cuts it to
 * about two lines of the content width plus "...". The check runs on every layout pass, because
 * the view has no measured width until then.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.ViewUtils;

public class CustomTextView extends TextView {
	private Paint paint;
	private boolean ellipsize = false;
	private String originalText;
	private boolean truncated = false;

	public CustomTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public CustomTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		paint = getPaint();
		originalText = getText().toString();
		updateText();
	}

	private void updateText() {
		String text = originalText;

		if (ellipsize) {
			text = TextUtil.replaceBlank(originalText);
			float textLen = paint.measureText(text);
			// Two lines of content width, less 50sp: width 300 with padding 10 on each side gives
			// (280) * 2 = 560 minus the 50sp value.
			float viewTextLen = (getMeasuredWidth() - getPaddingLeft() - getPaddingRight()) * 2 - ViewUtils.getSpValue(50);
			if (textLen > viewTextLen) {
				int count = paint.breakText(text, true, viewTextLen, null);
				text = text.substring(0, count) + "...";
				truncated = true;
			}else{
				truncated = false;
			}
		}else{
			truncated = false;
		}
		// Calling setText and requestLayout only when the text differs stops each layout pass from
		// starting another one.
		if (!text.equals(getText().toString())) {
			setText(text);
			requestLayout();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		updateText();//(需要测量之后才有宽度)
	}
}
