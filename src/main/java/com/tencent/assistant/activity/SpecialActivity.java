/*
 * Lists the apps of one topic with paging. The topic id and name come from intent extras, an
 * AppGroupEngine loads pages, and onGroupList feeds an AppAdapter and switches the visible view.
 * onCreate reads the extras before initViews, because initViews builds the title and the engine
 * from them. The adapter's UI listener and a LocalResManager listener are attached in onResume and
 * detached in onPause. The engine listener is added in initViews and on each resume, and removed
 * in onDestroy.
 */
package com.tencent.assistant.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.localres.LocalResManager;
import com.tencent.assistant.localres.callback.LocalApkListener;
import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.module.AppGroupEngine;
import com.tencent.assistant.module.listener.AppGroupListener;
import com.tencent.assistant.utils.ViewUtils;

import java.util.List;

public class SpecialActivity extends BaseActivity implements ITXRefreshListViewListener, AppGroupListener {
    /**
     * Title text, set from topicName in both loadIntentData and initViews. It is null when the
     * TOPICNAME extra is absent.
     */
    private String displayName = "";
    AppGroupEngine dataLoader;
    private TXGetMoreListView listView;
    private int topicId = 0;
    private String topicName = null;
    AppAdapter adapter;
    private SecondNavigationTitleView titleView;
    private ProgressBar progressBar;
    private NormalErrorPage errorPage;

    /**
     * Registered with LocalResManager only while the activity is resumed.
     */
    private LocalApkListener resourceListener = new SpecialLoadListener(this);
    private View.OnClickListener retryListener = new SpecialClickListener(this);

    @Override
    public int getPageId() {
        return 200401;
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
            String retCategroyId = bundle.getString("com.tencent.assistant.TOPICID");

            if (!TextUtils.isEmpty(retCategroyId)) {
                // An absent or empty TOPICID leaves topicId at 0.
                this.topicId = Integer.valueOf(retCategroyId).intValue();
            }
            this.topicName = bundle.getString("com.tencent.assistant.TOPICNAME");
            this.displayName = this.topicName;
        }
    }

    private void initViews() {
        this.progressBar = ((ProgressBar) findViewById(R.id.progressBar));
        // The progress bar shows first, and the list stays hidden (8 is View.GONE) until the first
        // result.
        this.progressBar.setVisibility(0);
        this.errorPage = ((NormalErrorPage) findViewById(R.id.error_page));
        this.errorPage.setRetryListener(this.retryListener);
        this.titleView = ((SecondNavigationTitleView) findViewById(R.id.title_view));
        this.displayName = this.topicName;
        this.titleView.setTitle(this.displayName);
        this.titleView.bindActivity(this);
        this.titleView.onBackPressed();
        // The engine must exist before the adapter, which takes the engine's page info when it is
        // constructed.
        this.dataLoader = new AppGroupEngine(this.topicId, this.topicName);
        this.dataLoader.addListener(this);
        this.listView = ((TXGetMoreListView) findViewById(R.id.author_applist));
        this.listView.setVisibility(8);

        this.adapter = new AppAdapter(this, this.listView, this.dataLoader.getPageInfo());
        // Tags adapter rows with this page id, 0 and "03_", with the topic id set as the scene.
        this.adapter.setSourceInfo(getPageId(), 0, "03_");
        this.adapter.setSceneId(this.topicId);
        // Transparent spacer row, 7 sp tall. It is added as a header before setAdapter, in the
        // same order TencentAppListActivity uses.
        ImageView vv = new ImageView(this);
        vv.setLayoutParams(new AbsListView.LayoutParams(-1, ViewUtils.getSpValueInt(7.0F)));
        vv.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        this.listView.addHeaderView(vv);
        this.listView.setAdapter(this.adapter);
        this.listView.setListDivider(null);
        this.listView.setRefreshListViewListener(this);
        // Called after this activity is added as the engine listener, so the first-page result
        // reaches onGroupList.
        this.dataLoader.notifyUpdate();
    }

    @Override
    public void onRefresh(TXScrollViewBase.ScrollState state) {
        // Every refresh state requests the next page, whichever edge the pull came from.
        this.dataLoader.requestMore();
    }

    private void showListView() {
        this.listView.setVisibility(0);
        this.progressBar.setVisibility(8);
        this.errorPage.setVisibility(8);
    }

    private void showErrorPage(int type) {
        this.listView.setVisibility(8);
        this.progressBar.setVisibility(8);
        this.errorPage.setVisibility(0);
        this.errorPage.setErrorType(type);
    }

    /**
     * Not called within this class; it is package-visible so code in the same package can reach
     * it.
     */
    final void showLoading() {
        this.listView.setVisibility(8);
        this.progressBar.setVisibility(0);
        this.errorPage.setVisibility(8);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // listView is cleared here, and onGroupList checks it for null before touching it.
        this.listView = null;
        // The engine is reset before this activity stops listening to it.
        this.dataLoader.reset();
        this.dataLoader.removeListener(this);
    }

    @Override
    protected void onPause() {
        // The adapter's UI listener is detached before super.onPause and registered again in
        // onResume.
        this.adapter.unregisterUIListener();
        super.onPause();
        LocalResManager.getInstance().removeListener(this.resourceListener);
        this.titleView.initialize();
    }

    @Override
    protected void onResume() {
        super.onResume();
        this.adapter.registerUIListener();
        // Adds this activity as the engine listener on every resume; onDestroy is the only place
        // it is removed.
        this.dataLoader.addListener(this);
        this.titleView.resetTitle();
        LocalResManager.getInstance().addListener(this.resourceListener);
    }

    @Override
    public void onGroupList(int seq, int retCode, boolean isFirstPage, List dataList, AppGroupInfo topicInfo) {
        // On success the list shows whenever the adapter holds any rows, including rows from
        // earlier pages. Error type 1 appears only when it has none. On failure the first page
        // maps -800 to type 3 and anything else to type 2. Later pages get a toast and the
        // refresh is completed.
        if (retCode == 0) {
            if ((dataList != null) && (this.adapter != null)) {
                // A null dataList on success leaves the earlier rows untouched.
                this.adapter.refreshData(isFirstPage, dataList);
            }
            if ((this.adapter != null) && (this.adapter.getCount() > 0)) {
                if (this.listView != null) {
                    showListView();
                    // hasMore decides whether the list keeps offering load-more.
                    this.listView.onRefreshComplete(this.dataLoader.hasMore());

                }

            } else {
                showErrorPage(1);
            }
        } else if (isFirstPage) {
            if (-800 == retCode) {
                showErrorPage(3);
            } else {
                showErrorPage(2);
            }
        } else {
            Toast.makeText(this, R.string.is_next_page_error_happen, 0).show();
            if (this.listView != null) {
                // A failure on a later page keeps the rows visible and completes the refresh with
                // the engine's current hasMore.
                this.listView.onRefreshComplete(this.dataLoader.hasMore());
            }
        }
    }
}
