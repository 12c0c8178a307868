/*
 * Sets up the feedback screen and ties it to two engines: the shared FeedbackEngine, whose results
 * go to loadListener, and a private FeedbackEngine2, whose send results go to submitListener. Both
 * listeners are added in onCreate before any request starts, and both are removed in onDestroy.
 * Typed text flows from inputView through submitFeedback to submitEngine. A timer runs a task
 * once, 300 ms after creation, unless the screen is destroyed first.
 */
package com.tencent.assistant.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.Toast;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.adapter.HelperFeedbackAdapter;
import com.tencent.assistant.component.FeedbackInputView;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.module.FeedbackEngine;
import com.tencent.assistant.module.FeedbackEngine2;
import com.tencent.assistant.module.listener.ArrayResultListener;
import com.tencent.assistant.module.listener.PairListener;

import java.util.ArrayList;
import java.util.Timer;

/**
 * Feedback: the user's earlier messages with their replies, and an input to send a new one. A
 * sent message closes the screen.
 */
public class HelperFeedbackActivity extends BaseActivity {

	HelperFeedbackAdapter adapter;
	View listContainer;
	FeedbackInputView inputView;
	private ListView listView;
	private FeedbackEngine2 submitEngine = new FeedbackEngine2();
	/**
	 * Each callback is created once per screen, so the same object is passed to addListener and
	 * later to removeListener.
	 */
	private ArrayResultListener loadListener = new FeedbackLoadCallback(this);
	private PairListener submitListener = new FeedbackSubmitCallback(this);
	/**
	 * Created in onCreate and cancelled in onDestroy, so the delayed task is dropped if the screen
	 * closes within 300 ms.
	 */
	private Timer keyboardTimer;

	@Override
	public int getPageId() {
		return 2019;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.helper_feedback_activity);
		SecondNavigationTitleView titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
		titleView.setActivity(this);
		titleView.setTitle(getString(R.string.help_feedback));
		listContainer = findViewById(R.id.list_container);
		listContainer.setVisibility(View.GONE);
		listContainer.setOnClickListener(new FeedbackSubmitClickListener(this));
		listView = (ListView) findViewById(R.id.feedback_list);
		adapter = new HelperFeedbackAdapter(this, new ArrayList());
		listView.setAdapter(adapter);
		inputView = (FeedbackInputView) findViewById(R.id.feedback_input_view);
		inputView.setSendClickListener(new FeedbackClickListener(this));
		inputView.setOnKeyListener(new FeedbackKeyListener(this));
		inputView.addInputWatcher(new FeedbackTextWatcher(this));

		// The listeners are added before refresh and reset are called, so no result of those calls
		// can arrive before anyone is listening.
		FeedbackEngine.getInstance().addListener(loadListener);
		submitEngine.addListener(submitListener);
		// The replies are read now: the unread count goes back to 0, then the first page loads.
		FeedbackEngine.getInstance().refresh();
		FeedbackEngine.getInstance().reset();
		keyboardTimer = new Timer();
		// java.util.Timer runs the task on its own background thread, not on the UI thread.
		keyboardTimer.schedule(new FeedbackShowKeyboardTask(this), 300);
	}

	@Override
	protected void onDestroy() {
		// FeedbackEngine comes from getInstance and is shared beyond this screen; without this
		// removal it would keep a reference to the destroyed activity.
		FeedbackEngine.getInstance().removeListener(loadListener);
		submitEngine.removeListener(submitListener);
		keyboardTimer.cancel();
		super.onDestroy();
	}

	void hideKeyboard() {
		InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		// Uses the input's window token; flag 0 adds no condition, so the keyboard is hidden
		// however it was opened.
		imm.hideSoftInputFromWindow(inputView.getInput().getWindowToken(), 0);
	}

	/**
	 * Sends the typed text; an empty input only shows a hint.
	 */
	void submitFeedback() {
		// The text is trimmed first, so input of only spaces counts as empty: "   " becomes "" and
		// shows the hint, while " hi " is sent as "hi".
		String content = inputView.getInput().getText().toString().trim();
		if (TextUtils.isEmpty(content)) {
			Toast.makeText(this, R.string.feedback_empty, Toast.LENGTH_SHORT).show();
			return;
		}
		// The outcome is reported to submitListener, which onCreate added to submitEngine.
		submitEngine.submitFeedback(content);
	}
}
