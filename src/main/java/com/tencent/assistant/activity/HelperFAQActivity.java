package com.tencent.assistant.activity;

import android.os.Bundle;
import android.os.Handler;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.FAQFootView;
import com.tencent.assistant.module.FeedbackEngine;
import com.tencent.assistant.module.listener.ArrayResultListener;

/**
 * The FAQ web page with an entry to the feedback screen that shows the number of unread replies.
 */
public class HelperFAQActivity extends BrowserActivity {

	FAQFootView feedbackEntry;
	private Handler handler = new HelperFAQHandler(this);
	private ArrayResultListener countListener = new HelperFAQCallback(this);

	@Override
	public int getPageId() {
		return 2011;
	}

	@Override
	protected int getContentLayout() {
		return R.layout.helper_faq_activity;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		feedbackEntry = (FAQFootView) findViewById(R.id.feedback_entry);
		feedbackEntry.setOnClickListener(new HelperFAQFeedbackClickListener(this));
		FeedbackEngine.getInstance().addListener(countListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Message 0 shows the reply count the engine holds now.
		handler.sendEmptyMessage(0);
	}

	@Override
	protected void onDestroy() {
		FeedbackEngine.getInstance().removeListener(countListener);
		super.onDestroy();
	}
}
