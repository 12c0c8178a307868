/*
 * Lists the games of one topic under a topic header, with a progress bar and an error page
 * switched against the list. The static launch builds the intent with the topic id, name and ad
 * id, and stores the caller's page id under "preActivityTagName", which BaseActivity.handleIntent
 * reads as the previous page. onCreate reads these extras, builds a TopicEngine for the topic,
 * gives its model to an AppAdapter, wires the list view, shows the loading state and starts the
 * load. The ApplistRefreshListener methods then switch between list and error page, and a positive
 * ad id makes getAdvId and getAdvType report the ad.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.activity.engine.TopicEngine;
import com.tencent.assistant.activity.item.TopicListView;
import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.component.AppListView;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.SecondNavigationTitleView;

/**
 * The games of one game topic, under the topic's banner and description. Opened from a subject
 * list (start) or from an ad banner (launch), whose ad id then goes with the clicks on the games.
 */
public class GameTopicActivity extends BaseActivity implements AppListView.ApplistRefreshListener {

	private static final String EXTRA_TOPIC_ID = "topic_id";
	private static final String EXTRA_TOPIC_NAME = "topic_name";
	private static final String EXTRA_ADV_ID = "adv_id";

	private TopicListView topicListView;
	private ProgressBar progressBar;
	private NormalErrorPage errorPage;
	private TopicEngine topicEngine;
	private int topicId;
	private String topicName;
	private long advId;

	/**
	 * A null context starts nothing.
	 */
	public static void start(Context context, int topicId, String topicName) {
		// Ad id 0 makes getAdvId and getAdvType return null, so no ad is reported.
		launch(context, topicId, topicName, 0);
	}

	/**
	 * From an ad banner: listId is the topic, extra its name, advId the ad.
	 */
	public static void launch(Context context, int listId, String extra, long advId) {
		if (context == null) {
			return;
		}
		Intent intent = new Intent(context, GameTopicActivity.class);
		intent.putExtra(EXTRA_TOPIC_ID, listId);
		intent.putExtra(EXTRA_TOPIC_NAME, extra);
		intent.putExtra(EXTRA_ADV_ID, advId);
		// Only a BaseActivity caller passes its page id; otherwise the new screen keeps the
		// default previous page 2000.
		if (context instanceof BaseActivity) {
			intent.putExtra("preActivityTagName", ((BaseActivity) context).getPageId());
		}
		context.startActivity(intent);
	}

	@Override
	public int getPageId() {
		return 2022;
	}

	@Override
	public String getAdvId() {
		// An ad id of 12 gives "12"; 0 or a negative id gives null.
		return advId > 0 ? String.valueOf(advId) : null;
	}

	/**
	 * Type 2 is a game banner ad.
	 */
	@Override
	public String getAdvType() {
		return advId > 0 ? "2" : null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_topic_activity);
		// Missing extras give topic 0 and ad 0, and a missing name leaves topicName null.
		topicId = getIntent().getIntExtra(EXTRA_TOPIC_ID, 0);
		topicName = getIntent().getStringExtra(EXTRA_TOPIC_NAME);
		advId = getIntent().getLongExtra(EXTRA_ADV_ID, 0);

		SecondNavigationTitleView titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
		titleView.setActivity(this);
		titleView.setTitle(topicName);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		errorPage = (NormalErrorPage) findViewById(R.id.error_page);
		errorPage.setRetryListener(new GameTopicRetryClickListener(this));

		// The engine is built first because the adapter below takes its topic model.
		topicEngine = new TopicEngine(topicId);
		topicListView = (TopicListView) findViewById(R.id.topic_list_view);
		topicListView.addTopicHeader(getLayoutInflater());
		AppAdapter adapter = new AppAdapter(this, topicListView, topicEngine.getTopicModel());
		// Clicks from this list are reported with page 2022, the topic id and the slot prefix
		// "03_".
		adapter.setSourceInfo(getPageId(), topicId, "03_");
		topicListView.setAdapter(adapter);
		topicListView.setPageScrollListener(new GameTopicPageListener(this));
		topicListView.setRefreshListener(this);
		topicListView.setTopicModel(topicEngine);
		// The list is hidden here and only shown again by showContent, once data has arrived.
		showLoading();
		loadData();
	}

	final void loadData() {
		topicListView.refreshData();
	}

	/**
	 * showLoading, showContent and showError each make exactly one of the progress bar, the list
	 * and the error page visible.
	 */
	final void showLoading() {
		progressBar.setVisibility(View.VISIBLE);
		errorPage.setVisibility(View.GONE);
		topicListView.setVisibility(View.GONE);
	}

	@Override
	public void showContent() {
		topicListView.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		errorPage.setVisibility(View.GONE);
	}

	@Override
	public void showError(int type) {
		errorPage.setErrorType(type);
		errorPage.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		topicListView.setVisibility(View.GONE);
	}

	/**
	 * A later page failed: the list stays and its footer offers the retry.
	 */
	@Override
	public void showLoadFailed() {
		// false ends the refresh and marks that no more pages came.
		topicListView.onRefreshComplete(false);
	}

	@Override
	protected void onDestroy() {
		// The list view is detached while the activity still exists, before the base class
		// unregisters and clears its own state.
		topicListView.onDetach();
		super.onDestroy();
	}
}
