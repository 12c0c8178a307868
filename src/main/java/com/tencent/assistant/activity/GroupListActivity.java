package com.tencent.assistant.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.adapter.DownloadInfoMultiAdapter2;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXExpandableListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.callback.LocalApkListenerAdapter;
import com.tencent.assistant.module.GroupAppsEngine;
import com.tencent.assistant.module.listener.MapResultListener;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.util.ArrayList;
import java.util.Map;

import app.tencent.assistant.AppStatsHelper;

/**
 * Grouped app lists of one group type: 1 the essential apps, 2 the hot apps, or a group id from a
 * link. Installed apps move to the end of their group; the current group's name stays pinned
 * above the list.
 */
public class GroupListActivity extends BaseActivity implements MapResultListener, ITXRefreshListViewListener {

	GroupAppsEngine groupEngine = new GroupAppsEngine();
	int groupId = 1;
	DownloadInfoMultiAdapter2 adapter;
	TXExpandableListView expandableList;
	RelativeLayout popBar;
	TextView groupTitle;
	int selectedGroup = -1;
	int groupHeaderHeight = 0;
	int groupCount = 0;
	private ProgressBar loadingView;
	private NormalErrorPage errorPage;
	private LocalApkListenerAdapter localResListener = new GroupListLocalResListener(this);

	/**
	 * The list id of a group type for the page cache and the statistics.
	 */
	public static int getListIdByType(int type) {
		switch (type) {
			case 1:
				return 2002;
			case 2:
				return 2003;
			default:
				return 2006;
		}
	}

	@Override
	public int getPageId() {
		return getListIdByType(groupId);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.group_list_activity);
		String name = readIntent();
		SecondNavigationTitleView titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
		titleView.setActivity(this);
		if (!TextUtils.isEmpty(name)) {
			titleView.setTitle(name);
		} else {
			titleView.setTitle(groupId == 2 ? R.string.group_list_hot : R.string.group_list_necessity);
		}
		groupTitle = (TextView) findViewById(R.id.pop_bar_title);
		loadingView = (ProgressBar) findViewById(R.id.loading_view);
		errorPage = (NormalErrorPage) findViewById(R.id.error_page);
		errorPage.setRetryListener(new GroupListRefreshClickListener(this));
		expandableList = (TXExpandableListView) findViewById(R.id.group_list);
		adapter = new DownloadInfoMultiAdapter2(this, expandableList, 0, getPageId());
		expandableList.setAdapter(adapter);
		expandableList.setGroupIndicator(null);
		expandableList.setOnGroupClickListener(new GroupListGroupClickListener(this));
		expandableList.setOnScrollListener(new GroupListScrollListener(this));
		expandableList.setRefreshListener(this);
		groupEngine.addListener(this);
		showLoading();
		// The first page may come from the file cache, so it is asked for off the UI thread.
		TemporaryThreadManager.get().start(new GroupListSelectRunnable(this));
	}

	/**
	 * APP_GROUP_TYPE is an int (1, 2) or, from a link, a decimal string. Returns the group name of
	 * the link, if any.
	 */
	private String readIntent() {
		Bundle extras = getIntent().getExtras();
		if (extras == null) {
			return null;
		}
		Object type = extras.get("com.tencent.assistant.APP_GROUP_TYPE");
		if (type instanceof Integer) {
			groupId = ((Integer) type).intValue();
		} else if (type instanceof String) {
			try {
				groupId = Integer.parseInt((String) type);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return extras.getString("com.tencent.assistant.APP_GROUP_NAME");
	}

	final void showLoading() {
		loadingView.setVisibility(View.VISIBLE);
		errorPage.setVisibility(View.GONE);
		expandableList.setVisibility(View.GONE);
	}

	private void showList() {
		expandableList.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		errorPage.setVisibility(View.GONE);
	}

	private void showError(int errorType) {
		errorPage.setErrorType(errorType);
		errorPage.setVisibility(View.VISIBLE);
		loadingView.setVisibility(View.GONE);
		expandableList.setVisibility(View.GONE);
	}

	@Override
	public void onMapResult(int seq, int errorCode, boolean firstPage, Map groups, ArrayList items, boolean hasMore) {
		if (errorCode == 0 && groups != null && groups.size() > 0) {
			AppStatsHelper.moveInstalledAppsToEnd(groups);
			if (firstPage) {
				adapter.setData(groups, groupId);
			} else {
				adapter.appendData(groups, groupId);
			}
			groupCount = adapter.getGroupCount();
			// Groups are always open; a tap on a header does not fold them.
			for (int i = 0; i < groupCount; i++) {
				expandableList.expandGroup(i);
			}
			showList();
			expandableList.setRefreshFinished(hasMore);
		} else if (firstPage || groupCount == 0) {
			showError(errorCode == -800 ? 3 : (errorCode == 0 ? 1 : 2));
		} else {
			Toast.makeText(this, R.string.is_next_page_error_happen, Toast.LENGTH_SHORT).show();
			expandableList.setRefreshFinished(false);
		}
	}

	@Override
	public void onRefresh(TXScrollViewBase.ScrollState scrollState) {
		if (scrollState == TXScrollViewBase.ScrollState.ScrollState_FromEnd) {
			groupEngine.loadNextPage();
		}
	}

	/**
	 * Y of the pinned bar's bottom edge: the header height, or the top of the next group's header
	 * once that header reaches the bar, so the bar slides up with it.
	 */
	final int getScrollOffset() {
		int offset = groupHeaderHeight;
		int position = expandableList.pointToPosition(0, groupHeaderHeight);
		if (position != -1 && ExpandableListView.getPackedPositionGroup(expandableList.getExpandablePosition(position)) != selectedGroup) {
			View view = expandableList.getChildViewAt(position - expandableList.getFirstVisiblePosition());
			offset = view != null ? view.getTop() : 100;
		}
		return offset;
	}

	@Override
	protected void onResume() {
		super.onResume();
		adapter.registerListeners();
		LocalResManager.getInstance().addListener(localResListener);
	}

	@Override
	protected void onPause() {
		adapter.unregisterListeners();
		LocalResManager.getInstance().removeListener(localResListener);
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		groupEngine.removeListener(this);
		super.onDestroy();
	}
}
