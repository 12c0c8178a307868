/*
 * Shows the signed-in user's collected apps in a pull-to-refresh list that CollectionEngine fills
 * page by page. onCreate registers with the engine, asks for the first page and shows the loading
 * view before building the list, so the list starts hidden. Each page comes back through
 * onItemListWithFlag, which fills the adapter, shows the list or an error page, and may ask for
 * the next page. Resume and pause pair the adapter's listeners with this screen's events 1089 and
 * 1087, and destroy detaches from the engine and clears it. A two-button popup is built once and
 * closes on any touch-down or on pause.
 */
package com.tencent.assistant.collection;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.Toast;

import com.qq.AppService.AstApp;
import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.AppInfoPopupWindow;
import com.tencent.assistant.component.AppInfoPopupWindowBuilder;
import com.tencent.assistant.component.LoadingView;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.event.UIEventListener;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.callback.LocalApkListenerAdapter;
import com.tencent.assistant.login.LoginProxy;
import com.tencent.assistant.module.CollectionEngine;
import com.tencent.assistant.module.listener.ItemListWithFlagListener;
import com.tencent.assistant.utils.TextUtil;
import com.tencent.assistant.utils.XLog;

import java.util.List;

/**
 * @Description: 收藏页
 */
public class CollectionListActivity extends BaseActivity implements UIEventListener, ITXRefreshListViewListener, ItemListWithFlagListener {

	Context context;
	private SecondNavigationTitleView titleView;
	private CollectionRefreshListView listView;
	CollectionAdapter adapter;
	AppInfoPopupWindow popupWindow;
	/**
	 * Set on every touch-down: true when that touch closed the popup.
	 */
	boolean touchHandledByPopup = false;
	CollectionEngine collectionModel = CollectionEngine.getInstance();
	/**
	 * The paging cursor, read from the engine after each successful result and passed back to
	 * loadPage for the next page.
	 */
	private byte[] pageContext = null;

	private ViewStub errorStub = null;
	NormalErrorPage errorPage = null;
	LoadingView loadingView = null;
	private boolean firstResume = true;
	private final String logTag = "CollectionListActivity";
	private LocalApkListenerAdapter localResListener = new InstalledApkChangeListener(this);
	CollectionCallback modelListener = new CollectionNoopCallback(this);

	@Override
	public int getPageId() {
		return 2013;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_collection);
		context = this;

		collectionModel.addListener(this);
		// loadCollection runs before initViews so the loading view is already visible when
		// initViews decides whether to hide the list.
		loadCollection();

		initViews();
	}



	private void loadCollection() {
		if (!LoginProxy.getInstance().isLoggedIn()) {
			// finish() only schedules the close, so the first-page request and the loading view
			// below still run.
			finish();
		}

		collectionModel.requestFirstPage();
		showLoading();
	}

	@Override
	protected void onResume() {
		super.onResume();
		adapter.registerListeners();
		// When the engine reports that it needs a refresh, the list is hidden and reloaded from
		// the first page.
		if (collectionModel.isNeedRefresh()) {
			loadCollection();
			listView.setVisibility(View.GONE);
		}
		
		updateTitle();
		AstApp.getInstance().getConfig().addUIEventListener(1089, this);
		AstApp.getInstance().getConfig().addUIEventListener(1087, this);
		LocalResManager.getInstance().addListener(localResListener);
		firstResume = false;
	}

	@Override
	protected void onPause() {
		super.onPause();
		adapter.unregisterListeners();
		// 隐藏详情弹出窗口
		if (popupWindow != null) {
			popupWindow.dismiss();
		}
		AstApp.getInstance().getConfig().removeUIEventListener(1089, this);
		AstApp.getInstance().getConfig().removeUIEventListener(1087, this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (adapter != null)
			adapter.release();
		if (collectionModel != null) {
			collectionModel.removeListener(this);
			collectionModel.clear();
		}
		LocalResManager.getInstance().removeListener(localResListener);
	}

	final void showLoading() {
		loadingView = (LoadingView) findViewById(R.id.loading);
		loadingView.setVisibility(View.VISIBLE);
	}

	
	private void updateTitle() {
		String title = getResources().getString(R.string.my_app_collection);
		titleView.setTitle(title);
	}

	private void initErrorStub() {
		errorStub = (ViewStub) findViewById(R.id.error_stub);
	}

	/**
	 * 初始化listView和列表头
	 */
	private void initViews() {
		titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
		titleView.bindActivity(this);
		listView = (CollectionRefreshListView) findViewById(R.id.list_view);
		listView.setRefreshListViewListener(this);

		adapter = new CollectionAdapter(context, listView);
		// Seeds the list with whatever the engine already holds; setItems ignores an empty list,
		// and the first page arrives later through onItemListWithFlag.
		adapter.setItems(collectionModel.getItems());

		listView.setListDivider(null);
		listView.setAdapter(adapter);

		initErrorStub();
		
		popupWindow = new AppInfoPopupWindowBuilder(this, 190, 60).addButton(context.getResources().getString(R.string.go_to_detail), new OpenAppDetailListener(this)).addButton(
				context.getResources().getString(R.string.cancel_collection), new CollectionButtonListener(this)).build();

		listView.setItemLongClickListener(new CollectionItemLongClickListener(this));
		listView.setItemClickListener(new CollectionItemClickListener(this));
		// 如果加载对话框显示，则列表隐藏
		if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
			listView.setVisibility(View.GONE);
		}
	}

	/**
	 * Passes position unchanged; the adapter's version adds 1.
	 */
	String buildStatSlot(int position) {
		return "03_" + TextUtil.parseSlotId(position);
	}

	boolean hasTag(View btn) {
		return btn.getTag() != null;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (popupWindow != null) {
			// Only touch-down is checked, and the event is always passed to super, so a tap that
			// closes the popup still reaches the list.
			switch(ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if(popupWindow.isShowing()) {
					touchHandledByPopup = true;
					popupWindow.dismiss();
				} else {
					touchHandledByPopup = false;
				}
				break;
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 回调函数
	 */
	@Override
	public void onItemListWithFlag(int type, int result, boolean isLoadAll, List items) {
		XLog.v(logTag, "data:" + items + ", pageContext:" + pageContext);
		// The loading view is hidden for every outcome; the listView check guards a callback that
		// arrives before initViews.
		if (loadingView != null) {
			loadingView.setVisibility(View.GONE);
		}
		if (listView == null) {
			return;
		}
		if (result == 0 ) {
			// 设置翻页参数
			pageContext = collectionModel.getContext();
			// 刷新列表
			if (items != null && adapter != null) {
				// A full load scrolls back to the top unless type is -2. Both branches pass
				// isLoadAll as the reload flag, so a full load replaces the rows and a page load
				// appends them.
				if (isLoadAll && type != -2) {
					adapter.updateItems(isLoadAll, items);
					listView.setSelectedPosition(0);
				} else {
					adapter.updateItems(isLoadAll, items);
				}
			}
			// 首次加载且数据为空
			if (isLoadAll && (items == null || items.size() == 0)) {
				showErrorPage(4);
			} else {// 数据不为空
				if (errorPage != null)
					errorPage.setVisibility(View.GONE);
				listView.setVisibility(View.VISIBLE);
				if (type == -1) {
					Toast.makeText(this, getString(R.string.disconnected), Toast.LENGTH_SHORT)
							.show();
				}
			}
			// When hasMore is false, the footer goes into its load-finished state.
			listView.onRefreshComplete(collectionModel.isHasMore());

			// When the rows do not fill the screen, the last row is already visible and no scroll
			// will trigger paging, so the next page is requested here. For example, a 5-row page
			// on a screen that fits 8 rows loads again at once.
			if (listView.isLastItemVisible() && collectionModel.isHasMore()) {
				collectionModel.loadPage(pageContext);
			}
		} else {
			// 首次加载失败，显示错误页
			if (isLoadAll) {

				if (result == -800) {
					showErrorPage(3);
				} else {
					showErrorPage(2);
				}
			} else {
				listView.onRefreshComplete(collectionModel.isHasMore());
				Toast.makeText(this, getString(R.string.load_fail), Toast.LENGTH_SHORT).show();
			}
		}
	}

	private void showErrorPage(int type) {
		// The stub is inflated only once, because a ViewStub leaves the hierarchy when inflated;
		// later calls reuse errorPage and only change its type.
		if (errorPage == null) {
			errorStub.inflate();
			errorPage = (NormalErrorPage) findViewById(R.id.error);
			errorPage.setRetryListener(new RefreshClickListener(this));
		}
		errorPage.setErrorType(type);
		if(type == 4) {
			 errorPage.setTitleAndTips(getResources().getString(R.string.collection_empty_tip), null);
		}
		if (listView != null)
			listView.setVisibility(View.GONE);
		errorPage.setVisibility(View.VISIBLE);
	}

	@Override
	public void onRefresh(TXScrollViewBase.ScrollState scrollState) {
		// 每次拉动刷新时，如果未登录则结束页面
		if (!LoginProxy.getInstance().isLoggedIn()) {
			finish();
		}
		// Pulling from the end pages forward with the stored cursor, and a return of -1 from
		// loadPage ends the footer refresh right away with the current hasMore. Pulling from the
		// start requests the first page again.
		if (TXScrollViewBase.ScrollState.ScrollState_FromEnd == scrollState) {
			// 设置翻页参数
			pageContext = collectionModel.getContext();

			if (collectionModel.loadPage(pageContext) == -1) {
				listView.onRefreshComplete(collectionModel.isHasMore());
			}
		}
		if (TXScrollViewBase.ScrollState.ScrollState_FromStart == scrollState)
			collectionModel.requestFirstPage();
	}

	@Override
	public void handleUIEvent(Message msg) {
		switch (msg.what) {
			case 1089: {	
				finish();
				break;
			}
			case 1087:{
				loadCollection();
				break;
			}
		}
	}

}
