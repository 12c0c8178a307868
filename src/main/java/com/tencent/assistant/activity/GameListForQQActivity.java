/*
 * Shows two game tabs, all games and trial games. Each tab is a GameListPage backed by its own
 * GameListEngine (types 2 and 3) and its own AppAdapter. initTabs adds to the base class's pages,
 * adapters and tab titles in the same order, so index 0 and index 1 refer to the same tab in all
 * three and in refreshPage and getPageId. Only the first tab loads at start; selecting a tab
 * refreshes that tab's page.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.content.Intent;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.activity.engine.GameListEngine;
import com.tencent.assistant.activity.item.GameListPage;
import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;

public class GameListForQQActivity extends GameTabListBaseActivity {
	GameListPage allGamesPage = null, trialPage = null;
	AppAdapter allAdapter = null, trialAdapter = null;

	public static void launch(Context ctx) {
		Intent intent = new Intent();
		intent.setClass(ctx, GameListForQQActivity.class);
		if (ctx != null && ctx instanceof BaseActivity) {
			intent.putExtra("preActivityTagName", ((BaseActivity) ctx).getPageId());
		}
		if (ctx != null) {
			ctx.startActivity(intent);
		}
	}

	@Override
	protected void initTabs() {
		// The engine is created first because both the page and the adapter are built on it.
		GameListEngine allGamesEngine = new GameListEngine(2);
		allGamesPage = new GameListPage(this, TXScrollViewBase.ScrollMode.PULL_FROM_END, allGamesEngine);
		allGamesPage.setScrollListener(scrollListener);

		GameListEngine trialgamesEngine = new GameListEngine(3);
		trialPage = new GameListPage(this, TXScrollViewBase.ScrollMode.PULL_FROM_END, trialgamesEngine);
		trialPage.setScrollListener(scrollListener);
		// The adapter is built over the engine's card data, so rows come from whatever the engine
		// loads into it.
		allAdapter = new AppAdapter(this, allGamesPage, allGamesEngine.getCardData());
		// The first argument matches the page id that getPageId returns for this tab.
		allAdapter.setSourceInfo(202101, -100, "04_");
		allAdapter.setListType(AppAdapter.ListType.LISTTYPENORMAL);
		trialAdapter = new AppAdapter(this, trialPage, trialgamesEngine.getCardData());
		// 202102 matches the page id that getPageId returns for tab 1.
		trialAdapter.setSourceInfo(202102, -100, "05_");
		trialAdapter.setListType(AppAdapter.ListType.LISTTYPEGAMESORT);
		allGamesPage.setAdapter(allAdapter);
		trialPage.setAdapter(trialAdapter);
		pages.add(allGamesPage);
		pages.add(trialPage);
		adapters.add(allAdapter);
		adapters.add(trialAdapter);
		tabTitleIds = new int[] { R.string.subtitle_game_all, R.string.subtitle_game_trial };

		// The first tab is selected, and only its page starts loading below.
		currentTab = 0;

		// 开始加载数据
		allGamesPage.refreshView();
	}

	@Override
	protected void initTitleView() {
		super.initTitleView();
		titleView.hideRightButton();
		titleView.setTitle(getResources().getString(R.string.title_qqgame));
	}

	private void refreshPage(int index) {
		// Any index other than 0 or 1 refreshes nothing.
		switch (index) {
		case 0: {
			allGamesPage.refreshView();
		}
			break;
		case 1: {
			trialPage.refreshView();
		}
			break;

		}
	}

	@Override
	protected void onTabSelected(int index) {
		refreshPage(index);
	}

	@Override
	protected void handleInvalidateMessage(ViewInvalidateMessage message) {

	}

	@Override
	public int getPageId() {
		// 202101 is also the result for any currentTab other than 0 or 1.
		int ret = 202101;
		switch (currentTab) {
		case 0: {
			ret = 202101;
		}
			break;
		case 1: {
			ret = 202102;
		}
			break;
		}
		return ret;
	}

	@Override
	public boolean useDefaultTitle() {
		return false;
	}

}
