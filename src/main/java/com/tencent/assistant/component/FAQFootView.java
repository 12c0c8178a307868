/*
 * Inflates the shared footer layout for a help list and shows a feedback prompt. setReplyCount
 * swaps it for a formatted message holding the reply count when that count is positive, and
 * restores the plain prompt for zero or negative counts.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;

public class FAQFootView extends LinearLayout{

	private Context context;
	private TextView feedbackText;
	public FAQFootView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public FAQFootView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}
	
	private void initView() {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.footer_layout, this);
		feedbackText = (TextView) v.findViewById(R.id.text);
		feedbackText.setText(context.getString(R.string.help_feedback));
	}
	
	public void setReplyCount(int replyCount) {
		if(replyCount > 0){
			// The help_feedback_has_reply string is used as a format pattern with the count as its
			// argument.
			String text = context.getString(R.string.help_feedback_has_reply);
			feedbackText.setText(String.format(text, replyCount));
		}
		else{
			feedbackText.setText(context.getString(R.string.help_feedback));
		}
	}
}
