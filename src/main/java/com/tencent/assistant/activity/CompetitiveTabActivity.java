package com.tencent.assistant.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.adapter.CompetitiveAdapter;
import com.tencent.assistant.component.ITitleView;
import com.tencent.assistant.component.LoadingView;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXRefreshGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.callback.LocalApkListenerAdapter;
import com.tencent.assistant.module.HomePageEngine;
import com.tencent.assistant.module.listener.ExtendedBytesListener;
import com.tencent.assistant.utils.HandlerUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import qd.tencent.assistant.module.timer.job.AutoUpdateManager;

/**
 * The home feed, first tab of MainActivity: the banner and quick entrance header, then the
 * recommended apps of HomePageEngine, page by page. Pulling down reloads the first page.
 */
public class CompetitiveTabActivity extends BaseActivity implements ExtendedBytesListener, ITXRefreshListViewListener {

	HomePageEngine dataModel = HomePageEngine.getInstance();
	CompetitiveAdapter adapter;
	private TXRefreshGetMoreListView listView;
	private ViewStub errorStub;
	NormalErrorPage errorPage;
	LoadingView loadingView;
	TextView bubbleView;
	private ITitleView titleView;
	/**
	 * Set by the first page that arrives; the local-app filter of CompetitiveListRefreshTask runs
	 * only after it.
	 */
	boolean homepageLoaded = false;
	boolean statusLoaded = false;
	HashMap statusMap;
	private LocalApkListenerAdapter localApkListener = new CompetitiveListListener(this);

	@Override
	public int getPageId() {
		return 2001;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.competitive_tab_layout);
		titleView = (ITitleView) findViewById(R.id.title_view);
		titleView.bindActivity(this);
		bubbleView = (TextView) findViewById(R.id.bubble);
		bubbleView.setOnClickListener(new CompetitiveHideClickListener(this));
		// The list is built after the first layout pass, so the tab host shows at once.
		HandlerUtils.getMainHandler().post(new CompetitiveRefreshTask(this));
	}

	final void initErrorStub() {
		errorStub = (ViewStub) findViewById(R.id.error_stub);
	}

	final void initListView() {
		listView = (TXRefreshGetMoreListView) findViewById(R.id.competitive_list);
		listView.setRefreshListViewListener(this);
		listView.setListDivider(null);
		// Pages arrive here only once there is a list to show them.
		dataModel.addListener(this);
	}

	/**
	 * Shows the page the engine already holds, or the loading view while the first page is asked
	 * for.
	 */
	final void refreshListView() {
		if (dataModel.hasItems()) {
			showList(true);
		} else {
			showLoadingView();
			dataModel.requestFirstPage();
		}
	}

	/**
	 * Download states may have changed while the list was hidden.
	 */
	final void onDownloadChanged() {
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}

	final void showLoadingView() {
		loadingView = (LoadingView) findViewById(R.id.loading);
		loadingView.setVisibility(View.VISIBLE);
	}

	private void showList(boolean hasMore) {
		homepageLoaded = true;
		// The adapter gets a copy: the engine adds a page to its list on the network thread, and
		// a list view's data may change only on the main thread.
		if (adapter == null) {
			adapter = new CompetitiveAdapter(this, listView, new ArrayList(dataModel.getItems()), dataModel.getExtraItems(), dataModel.notifyUpdate(), getPageId());
			listView.setAdapter(adapter);
			registerAdapterEvents();
		} else {
			adapter.setItems(new ArrayList(dataModel.getItems()));
			adapter.notifyDataSetChanged();
		}
		listView.setVisibility(View.VISIBLE);
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
		if (errorPage != null) {
			errorPage.setVisibility(View.GONE);
		}
		listView.onRefreshComplete(hasMore);
	}

	/**
	 * Error type 3 is the network error (-800), 2 any other failure.
	 */
	private void showErrorPage(int errorCode) {
		if (errorPage == null) {
			errorPage = (NormalErrorPage) errorStub.inflate();
			errorPage.setRetryListener(new CompetitiveRetryClickListener(this));
		}
		errorPage.setErrorType(errorCode == -800 ? 3 : 2);
		errorPage.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
	}

	/**
	 * A page of the engine: items are the apps, extraItems the header cards of the first page.
	 */
	@Override
	public void onExtendedBytes(int seq, int errorCode, boolean hasMore, byte[] contextBytes, boolean firstPage, ArrayList extraItems, List items) {
		if (errorCode == 0 || (items != null && items.size() > 0)) {
			if (firstPage) {
				statusLoaded = false;
			}
			showList(hasMore);
		} else if (adapter == null || adapter.getCount() <= 1) {
			showErrorPage(errorCode);
		} else {
			Toast.makeText(this, R.string.is_next_page_error_happen, Toast.LENGTH_SHORT).show();
			listView.onRefreshComplete(false);
		}
	}

	@Override
	public void onRefresh(TXScrollViewBase.ScrollState scrollState) {
		if (scrollState == TXScrollViewBase.ScrollState.ScrollState_FromStart) {
			dataModel.requestFirstPage();
		} else if (dataModel.hasMore()) {
			dataModel.requestPage(dataModel.getContextBytes());
		} else {
			listView.onRefreshComplete(false);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		titleView.resetTitle();
		LocalResManager.getInstance().addListener(localApkListener);
		registerAdapterEvents();
		onDownloadChanged();
		if (AutoUpdateManager.getInstance().isWaitingPopTips()) {
			HandlerUtils.getMainHandler().post(new CompetitiveChannelTipTask(this));
		}
	}

	@Override
	protected void onPause() {
		LocalResManager.getInstance().removeListener(localApkListener);
		if (adapter != null) {
			AstApp.getInstance().getConfig().removeUIEventListener(1008, adapter);
			AstApp.getInstance().getConfig().removeUIEventListener(1015, adapter);
			AstApp.getInstance().getConfig().removeUIEventListener(1040, adapter);
		}
		super.onPause();
		titleView.initialize();
	}

	@Override
	protected void onDestroy() {
		dataModel.removeListener(this);
		super.onDestroy();
	}

	/**
	 * The adapter follows download starts (1008), app state changes (1015) and the download list
	 * (1040).
	 */
	private void registerAdapterEvents() {
		if (adapter != null) {
			AstApp.getInstance().getConfig().addUIEventListener(1008, adapter);
			AstApp.getInstance().getConfig().addUIEventListener(1015, adapter);
			AstApp.getInstance().getConfig().addUIEventListener(1040, adapter);
		}
	}
}
