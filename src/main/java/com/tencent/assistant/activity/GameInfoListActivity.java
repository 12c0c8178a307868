/*
 * Shows game news entries in an expandable list that an InformationEngine fills one page at a
 * time. onCreate sets up the title, then initViews wires the list, the error page and the progress
 * bar, and requests the first page. A load callback object holding this activity is registered
 * with the engine in onResume and removed in onPause. showLoading, showList and showError switch
 * which of the list, the progress bar and the error page is visible. Pulling at the list end asks
 * the engine for the next page. Scroll, group-click and retry handling live in separate listener
 * classes that are given this activity.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.activity.engine.InformationEngine;
import com.tencent.assistant.activity.callback.MapCallback;
import com.tencent.assistant.activity.item.adapter.GameInfoAdapter;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXExpandableListView;
import com.tencent.assistant.component.txscrollview.TXRefreshScrollViewBase;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;

public class GameInfoListActivity extends BaseActivity implements ITXRefreshListViewListener {
	TXExpandableListView expandableList;
	GameInfoAdapter adapter;
	InformationEngine loader;
	/**
	 * Read once in initViews, right after the adapter is attached; nothing in this class updates
	 * it later.
	 */
	int groupCount = 0;
	RelativeLayout contentLayout = null;
	TextView groupTitle = null;

	// 当前置顶的group
	int selectedGroup = -1;

	private SecondNavigationTitleView titleView;

	/**
	 * The caller's page id is added as "preActivityTagName" only when the context is a
	 * BaseActivity; a null context starts nothing.
	 */
	public static void launch(Context ctx) {
		Intent intent = new Intent();
		intent.setClass(ctx, GameInfoListActivity.class);
		if (ctx != null && ctx instanceof BaseActivity) {
			intent.putExtra("preActivityTagName", ((BaseActivity) ctx).getPageId());
		}
		if (ctx != null) {
			ctx.startActivity(intent);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_infolist_layout);

		initTitle();
		initViews();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with the addListener in onResume, so the engine reports to this activity only
		// while it is in the foreground.
		loader.removeListener(stateListener);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The loader already exists here because onCreate creates it through initViews before the
		// first onResume.
		loader.addListener(stateListener);
	}

	private void initTitle() {
		titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
		titleView.setActivity(this);
		titleView.setTitle(getResources().getString(R.string.title_game_info));
	}

	private NormalErrorPage errorPage;
	private ProgressBar progressBar;

	private void initViews() {
		errorPage = (NormalErrorPage) findViewById(R.id.network_error);
		errorPage.setRetryListener(errorClickListener);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		expandableList = (TXExpandableListView) findViewById(R.id.group_list);
		// A null indicator and null dividers remove the default group arrow and the row
		// separators.
		expandableList.setGroupIndicator(null);
		expandableList.setDivider((Drawable) null);
		expandableList.setChildDivider((Drawable) null);
		expandableList.setSelectorRes(R.drawable.transparent_selector);
		expandableList.setRefreshListener(this);
		expandableList.setOnScrollListener(scrollListener);
		expandableList.setOnGroupClickListener(new GameInfoGroupClickListener(this));

		adapter = new GameInfoAdapter(this, expandableList);
		loader = new InformationEngine();
		// The first page is requested before the adapter is attached and before onResume registers
		// stateListener.
		loader.loadFirstPage();
		expandableList.setAdapter(adapter);
		groupCount = adapter.getGroupCount();
		groupTitle = (TextView) findViewById(R.id.group_title);

	}

	// 1：今天 2：昨天 3：三天前
	public static String getDayLabel(int position) {
		// Position 1 gives "today", 2 gives "yesterday" and 3 gives "three days ago"; any other
		// position, including 0 or 4, falls through and returns the initial label.
		String label = "";
		switch (position) {
			case 1:
				label = "今天";
				break;
			case 2:
				label = "昨天";
				break;
			case 3:
				label = "三天前";
				break;

		}

		return label;
	}

	/**
	 * Field initializers run before onCreate, so this callback exists by the time onResume
	 * registers it.
	 */
	MapCallback stateListener = new GameInfoListLoadCallback(this);
	private View.OnClickListener errorClickListener = new ListRefreshClickListener(this);
	/**
	 * Equals the highest position that getDayLabel maps to a label.
	 */
	int maxDayOffset = 3;

	/**
	 * The argument is passed unchanged to the error page as its error type, while the list and the
	 * progress bar are hidden.
	 */
	final void showError(int toast) {
		expandableList.setVisibility(View.GONE);
		errorPage.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		errorPage.setErrorType(toast);
	}

	final void showLoading() {
		expandableList.setVisibility(View.GONE);
		progressBar.setVisibility(View.VISIBLE);
		errorPage.setVisibility(View.GONE);
	}

	final void showList() {
		expandableList.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		errorPage.setVisibility(View.GONE);
	}

	/**
	 * Probes the list row at y = fallbackTop. If no row is there (position -1), or the row belongs
	 * to selectedGroup, the result is fallbackTop. Otherwise it is the top of that row's view, or
	 * 100 when no view is found. Example: with fallbackTop 0, selectedGroup 1 and the probed row
	 * in group 2 whose view top is -12, the result is -12.
	 */
	final int getScrollOffset() {
		int oldIdx = fallbackTop;
		int position = expandableList.pointToPosition(0, fallbackTop);
		if (position == -1) {
			return oldIdx;
		}
		int group = ExpandableListView.getPackedPositionGroup(expandableList.getExpandablePosition(position));

		if (group != selectedGroup) {
			// Subtracting the first visible position turns the adapter position into an index
			// among the currently visible child views.
			View firstChild = expandableList.getChildViewAt(position - expandableList.getFirstVisiblePosition());
			return firstChild != null ? firstChild.getTop() : 100;
		}
		return oldIdx;
	}

	@Override
	public void onRefresh(TXScrollViewBase.ScrollState state) {
		// A next page is requested only when the refresh state is RESET; pulls that arrive in any
		// other state are ignored.
		if (TXRefreshScrollViewBase.RefreshState.RESET == expandableList.getRefreshState()) {
			loader.loadNextPage();
		}
	}

	/**
	 * The y coordinate probed by getScrollOffset and also its fallback result; it defaults to 0.
	 */
	int fallbackTop;

	private AbsListView.OnScrollListener scrollListener = new GameInfoListScrollListener(this);

	@Override
	public int getPageId() {
		return 2022;
	}

}
