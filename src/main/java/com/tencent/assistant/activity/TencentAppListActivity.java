/*
 * Shows a paged list of apps for a category. The category id and title come from intent extras, an
 * AppListLoader supplies card group data to an AppAdapter, and the list, progress bar and error
 * page swap visibility. The request callback and a LocalResManager listener are attached only
 * between onResume and onPause. Reaching the list's end loads more, and refreshData either
 * redisplays rows already held or asks the loader to refresh.
 */
package com.tencent.assistant.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.callback.LocalApkListener;
import com.tencent.assistant.module.AppListLoader;
import com.tencent.assistant.module.listener.ItemListListener;
import com.tencent.assistant.utils.ViewUtils;

/**
 * 展示腾讯软件的列表
 */
public class TencentAppListActivity extends BaseActivity implements
        ITXRefreshListViewListener {

    // 分类ID
    private long categoryId = 0;
    /**
     * Title from the activityTitleName extra. It stays "" without extras and becomes null if the
     * bundle lacks that key.
     */
    private String activityTitle = "";

    // 加载界面
    ProgressBar progressBar;
    private NormalErrorPage errorPage;
    TXGetMoreListView listView;
    AppAdapter adapter;
    private SecondNavigationTitleView titleView;

    /**
     * Cleared in onDestroy together with listView.
     */
    AppListLoader dataLoader;
    private LocalApkListener resourceListener = new TencentAppListLoadListener(
            this);
    private ItemListListener dataListener = new TencentAppListRequestCallback(
            this);

    private View.OnClickListener retryListener = new TencentAppListRetryClickListener(
            this);

    @Override
    public int getPageId() {
        return 20050303;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.author_applist_layout);
        loadIntentData();
        initViews();
    }

    private void loadIntentData() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // 得到相应的分类ID
            categoryId = bundle.getLong("com.tencent.assistant.CATATORY_ID");
            // 得到Acvitiy的名字
            activityTitle = bundle.getString("activityTitleName");
        }

    }

    private void initViews() {

        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        progressBar.setVisibility(View.VISIBLE);
        errorPage = (NormalErrorPage) findViewById(R.id.error_page);
        errorPage.setRetryListener(retryListener);

        titleView = (SecondNavigationTitleView) findViewById(R.id.title_view);
        titleView.setTitle(activityTitle);
        titleView.bindActivity(this);
        titleView.onBackPressed();

        // The adapter below shares this loader's card group data, so the loader must exist first.
        dataLoader = new AppListLoader(-10L, 20);

        listView = (TXGetMoreListView) findViewById(R.id.author_applist);
        listView.setVisibility(View.GONE);
        adapter = new AppAdapter(this, listView, dataLoader.getCardGroupData());
        // Rows are tagged with this page id, the category id and "03_".
        adapter.setSourceInfo(getPageId(), categoryId,
                "03_");

        /* 添加headerView,作为间隔的操作，需要注意的是要在setAdapter之前来做 */
        ImageView vv = new ImageView(this);
        vv.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, ViewUtils
                .getSpValueInt(7.0F)));
        vv.setBackgroundColor(getResources().getColor(
                android.R.color.transparent));
        listView.addHeaderView(vv);

        listView.setAdapter(adapter);
        listView.setListDivider(null);
        listView.setRefreshListViewListener(this);

        refreshData();

    }

    public void refreshData() {
        // Rows already held are shown at once without a request; only an empty adapter triggers
        // loader.refresh.
        if (adapter.getCount() > 0) {
            showListView();
            adapter.notifyDataSetChanged();
        } else {
            dataLoader.refresh();
        }
        // Runs on both paths, and hasMore decides whether load-more stays offered.
        listView.onRefreshComplete(dataLoader.hasMore());
    }

    @Override
    protected void onPause() {
        // Detached before super.onPause and attached again at the start of onResume.
        dataLoader.removeListener(dataListener);
        super.onPause();
        LocalResManager.getInstance().removeListener(resourceListener);
        titleView.initialize();
    }

    @Override
    protected void onResume() {
        dataLoader.addListener(dataListener);
        // Redraws the rows each time the activity returns to the foreground.
        adapter.notifyDataSetChanged();
        super.onResume();
        LocalResManager.getInstance().addListener(resourceListener);
        titleView.resetTitle();
    }

    @Override
    protected void onDestroy() {
        dataLoader = null;
        listView = null;
        super.onDestroy();

    }

    /**
     * 显示列表
     */
    final void showListView() {
        listView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        errorPage.setVisibility(View.GONE);
    }

    /**
     * 失败的时候展示错误界面
     * 
     * @param retCode
     *            错误码类型
     */
    void showErrorPage(int retCode) {
        // Not called within this class. The code passed in is handed to the error page as its
        // error type.
        listView.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
        errorPage.setVisibility(View.VISIBLE);
        errorPage.setErrorType(retCode);
    }

    @Override
    public void onRefresh(TXScrollViewBase.ScrollState state) {
        // Every refresh state loads the next page.
        dataLoader.loadMore();
    }
}
