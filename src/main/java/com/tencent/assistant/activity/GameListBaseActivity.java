/*
 * Provides a base for game screens that show a single list. onCreate inflates the shared layout,
 * wires the title, the error page, the progress bar and a get-more list, then calls the subclass
 * hooks initTitle, initLoader and initViews in that order before refreshList. Subclasses must set
 * loader in initLoader and adapter in initViews, because refreshList uses both straight away. Load
 * results are passed to onLoadResult, which chooses between showing content, an error page, one
 * automatic retry, or a toast. Pulling at the list end asks the loader for the next page.
 */
package com.tencent.assistant.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.activity.engine.BaseGameEngine;
import com.tencent.assistant.component.AppListView;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;

/**
 * 
 * 公共游戏列表界面
 * 
 */
public abstract class GameListBaseActivity extends BaseActivity implements AppListView.ApplistRefreshListener,
		ITXRefreshListViewListener {

	protected NormalErrorPage errorPage;
	protected TXGetMoreListView listView;
	protected BaseAdapter adapter;
	protected BaseGameEngine loader;
	protected SecondNavigationTitleView titleView;
	// 错误页显示时刷新重试次数
	protected int retryCount = 1;

	protected ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_list_base_layout);

		titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
		titleView.setActivity(this);
		// The right button is hidden before initTitle runs, so subclasses only need to set the
		// title text.
		titleView.hideRightButton();

		initTitle();
		errorPage = (NormalErrorPage) findViewById(R.id.error_page);
		errorPage.setRetryListener(retryListener);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		listView = (TXGetMoreListView) findViewById(R.id.subject_list);
		listView.setListDivider((Drawable) null);
		listView.setRefreshListViewListener(this);
		listView.setListSelector(getResources().getDrawable(R.drawable.transparent_selector));
		// initLoader must run before initViews, because a subclass may build its adapter from the
		// loader's data.
		initLoader();
		initViews();
		refreshList();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Pairs with resetTitle in onResume.
		titleView.initialize();
	}

	@Override
	protected void onResume() {
		super.onResume();
		titleView.resetTitle();
	}

	protected View.OnClickListener retryListener = new GameListBaseClickListener(this);

	public abstract void initTitle();

	public abstract void initLoader();

	public abstract void initViews();

	/**
	 * Starts a load only when the adapter holds no items. It still reports hasMore to the list
	 * either way.
	 */
	public void refreshList() {
		if (adapter.getCount() <= 0) {
			loader.loadAsync();
		}

		listView.onRefreshComplete(loader.hasMore());
	}

	/**
	 * An errorCode of 0 means success: the list is shown, or error type 1 is shown if the adapter
	 * is still empty. For a failure while the list is empty, -800 shows error type 3 with no
	 * retry; otherwise the first failure reloads the first page and the second shows type 2. A
	 * failure with items already shown keeps the list and shows a toast.
	 */
	protected void onLoadResult(int flag, int errorCode, boolean isEmpty) {
		switch (errorCode) {
		case 0:
			showContent();
			if (adapter.getCount() == 0) {
				// showContent runs first, so this call overrides the visibility it set when no
				// items arrived.
				showError(1);
			}
			listView.onRefreshComplete(loader.hasMore());
			break;
		// 出错
		default:
			if (isEmpty) {
				// 登录错误时显示对应错误页，不重试
				if (-800 == errorCode) {
					showError(3);
				} else if (retryCount > 0) {
					retryCount--;
					// The retry reloads from the first page rather than calling loadAsync again.
					loader.loadFirstPage();
				} else {
					showError(2);
				}
			} else {
				// Ends the pull-to-load state even though the page failed, so the user can pull
				// again.
				listView.onRefreshComplete(loader.hasMore());
				showLoadFailed();
			}
		}
	}

	@Override
	public void onRefresh(TXScrollViewBase.ScrollState paramScrollState) {
		// Unlike GameInfoListActivity, the next page is requested without checking the list's
		// refresh state.
		loader.loadNextPage();
	}

	@Override
	public void showError(int currentType) {
		progressBar.setVisibility(View.GONE);
		listView.setVisibility(View.GONE);
		errorPage.setVisibility(View.VISIBLE);
		errorPage.setErrorType(currentType);
	}

	@Override
	public void showContent() {
		listView.setVisibility(View.VISIBLE);
		errorPage.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void showLoadFailed() {
		Toast.makeText(this, getResources().getString(R.string.load_fail), Toast.LENGTH_SHORT).show();
	}

}
