/*
 * Game recommendation page that adds a banner and a quick-entrance row as a list header on top of
 * GameListPage. It registers an ItemsCallback with a GameAdEngine and removes it on detach. Every
 * refreshView also requests ads, and pausing or resuming loading also pauses or resumes the
 * banner's auto-scroll.
 */
package com.tencent.assistant.activity.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.activity.engine.GameAdEngine;
import com.tencent.assistant.activity.engine.GameRecommandEngine;
import com.tencent.assistant.activity.callback.ItemsCallback;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.utils.XLog;

public class GameRecommandListPage extends GameListPage {

	GameAdEngine adEngine = null;
	GameQuickEntrance quickEntrance;
	GamePageBanner banner = null;
	private LayoutInflater inflater2 = null;
	private View headerView = null;

	public GameRecommandListPage(Context context, TXScrollViewBase.ScrollMode scrollMode,
			GameRecommandEngine engine, GameAdEngine adEngine) {
		super(context, scrollMode, engine);
		this.adEngine = adEngine;
		// callback is already set, because subclass field initializers run right after the
		// superclass constructor returns.
		adEngine.addListener(callback);
		inflater2 = LayoutInflater.from(context);
		// Runs after super(), which creates the list view that the header is added to.
		initHeader();
		XLog.d("Dev", "[GameListPage] Create and mAdvEngine register call back");
	}

	public void initHeader() {
		headerView = inflater2.inflate(R.layout.game_list_header, null);
		// This header is added after the spacer header that GameListView already has.
		getListView().addHeaderView(headerView);
		banner = (GamePageBanner) headerView.findViewById(R.id.banner);
		// Both header parts start hidden.
		banner.setVisibility(View.GONE);
		banner.setActivity((BaseActivity) this.getContext());
		quickEntrance = (GameQuickEntrance) headerView.findViewById(R.id.quick_entrance);
		quickEntrance.setVisibility(View.GONE);
		quickEntrance.setActivity((BaseActivity) this.getContext());
	}

	ItemsCallback callback = new GameRecommendAdListener(this);

	@Override
	public void onDetach() {
		super.onDetach();
		// Unregisters the ad callback so that ad results no longer reach this page after it is
		// detached.
		adEngine.removeListener(callback);
	}

	@Override
	public void refreshView() {
		super.refreshView();
		// Ads are requested on every refresh, whether the list redraws existing items or loads new
		// ones.
		adEngine.requestAds();
	}

	@Override
	public void pauseLoading() {
		super.pauseLoading();
		// Stops the banner's pending auto-advance message while loading is paused.
		banner.onPause();
	}

	@Override
	public void resumeLoading() {
		super.resumeLoading();
		// The banner resumes auto-advance only if it holds at least two ads.
		banner.onResume();
	}
}
