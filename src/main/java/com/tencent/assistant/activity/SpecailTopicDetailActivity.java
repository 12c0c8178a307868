/*
 * Shows one app-group topic as a paged list. The topic comes from intent extras, an AppGroupEngine
 * fetches pages, and onGroupList switches between the list, the progress bar and the error page.
 * onCreate must run initViews before loadIntentData, because loadIntentData builds the adapter on
 * listView and sets titleView's text. Scrolling to the end asks the engine for the next page.
 * Failures other than -800 are retried up to three times before an error shows. The retry count is
 * shared by all requests and is reset by any successful page.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.adapter.SpecailTopicDetailAdapter;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.model.AppGroupInfo;
import com.tencent.assistant.module.AppGroupEngine;
import com.tencent.assistant.module.listener.AppGroupListener;

import java.util.List;

public class SpecailTopicDetailActivity extends BaseActivity implements ITXRefreshListViewListener, AppGroupListener {

    private String topicName = null;
    private SpecailTopicDetailAdapter adapter;
    private SecondNavigationTitleView titleView;
    private TXGetMoreListView listView;
    private int topicId = 0;
    NormalErrorPage errorPage;
    private ProgressBar progressBar;
    AppGroupEngine dataLoader;
    private Context context;
    /**
     * Retries left after a failure other than -800. It is refilled to 3 on every success, so four
     * failures in a row are needed before an error is shown.
     */
    private int remainingRetries = 3;

    /**
     * Group info from the intent, or else from the first successful response. Once set, it is
     * never replaced.
     */
    private AppGroupInfo appGroupInfo;

    private View.OnClickListener retryListener = new SpecialTopicDetailClickListener(this);

    @Override
    public int getPageId() {
        return 200401;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.context = this;
        setContentView(R.layout.activity_specail_topic_detail_layout);
        initViews();
        loadIntentData();
        // Runs after loadIntentData so the page extra carries the resolved topic id. The id stays
        // 0 when none could be read.
        setPageExtra(String.valueOf(this.topicId), null);
    }

    @Override
    public boolean shouldSkipRecord() {
        return false;
    }

    @Override
    public String getStatSource() {
        return "1";
    }

    @Override
    public String getExtraData() {
        // The same topic id as the page extra, as a decimal string: id 1024 gives "1024".
        return "" + this.topicId;
    }

    private void loadIntentData() {
        Bundle bundle = getIntent().getExtras();
        // A group info object takes precedence: its name and id are used, and the TOPICID extra is
        // not read.
        this.appGroupInfo = (AppGroupInfo) bundle.get("com.tencent.assistant.APP_GROUP_INFO");
        if (this.appGroupInfo != null) {
            this.topicName = this.appGroupInfo.groupName;
            this.topicId = this.appGroupInfo.groupId;
        } else {
            String retPackageId = bundle.getString("com.tencent.assistant.TOPICID");
            try {
                // A missing or non-numeric TOPICID makes parseInt throw. The exception is
                // swallowed and topicId keeps 0.
                this.topicId = Integer.parseInt(retPackageId);
            } catch (Exception ex) {
            }
        }
        // The banner id stays 0 when the extra is absent, empty or not a valid long.
        long bannerId = 0;
        try {
            String bannerIdStr = bundle.getString("com.tencent.assistant.BANNERID");
            if (!TextUtils.isEmpty(bannerIdStr)) {
                bannerId = Long.valueOf(bannerIdStr).longValue();
            }
        } catch (Exception e) {
        }
        // appGroupInfo may still be null here; onGroupList passes it in later through
        // setGroupInfo.
        this.adapter = new SpecailTopicDetailAdapter(this, this.listView, this.appGroupInfo, null);
        this.adapter.setScene(this.topicId, bannerId);
        this.listView.setAdapter(this.adapter);

        // The name is looked up in order: the group info name, then the TOPICNAME extra, then the
        // generic title string.
        if (TextUtils.isEmpty(this.topicName))
            this.topicName = bundle.getString("com.tencent.assistant.TOPICNAME");
        if (TextUtils.isEmpty(this.topicName)) {
            this.titleView.setTitle(getString(R.string.special_topic_detail));
            // The engine is then constructed with an empty name rather than null.
            this.topicName = "";
        } else {
            this.titleView.setTitle(this.topicName);
        }
        this.dataLoader = new AppGroupEngine(this.topicId, this.topicName);
        this.dataLoader.addListener(this);
        // Starts the first-page request; results arrive in onGroupList.
        this.dataLoader.notifyUpdate();
    }

    private void initViews() {
        this.progressBar = ((ProgressBar) findViewById(R.id.topic_progressBar));
        this.errorPage = ((NormalErrorPage) findViewById(R.id.topic_network_error));
        this.errorPage.setOnClickListener(this.retryListener);
        this.titleView = ((SecondNavigationTitleView) findViewById(R.id.topic_title_view));
        this.titleView.bindActivity(this);
        this.titleView.onBackPressed();
        this.listView = ((TXGetMoreListView) findViewById(R.id.topic_list));
        this.listView.setListDivider(null);
        this.listView.setListSelector(getResources().getDrawable(R.drawable.transparent_selector));
        this.listView.setRefreshListViewListener(this);
    }

    private void showErrorPage(int errorType) {
        this.listView.setVisibility(8);
        this.errorPage.setVisibility(0);
        this.progressBar.setVisibility(8);
        this.errorPage.setErrorType(errorType);
    }

    private void showListView() {
        this.listView.setVisibility(0);
        this.progressBar.setVisibility(8);
        this.errorPage.setVisibility(8);
    }

    @Override
    public void onRefresh(TXScrollViewBase.ScrollState scrollState) {
        // Only a pull from the list's end loads more; other refresh states are ignored.
        if (scrollState == TXScrollViewBase.ScrollState.ScrollState_FromEnd)
            this.dataLoader.requestMore();
    }

    @Override
    public void onGroupList(int seq, int retCode, boolean isFirstPage, List dataList, AppGroupInfo groupInfo) {
        if (retCode == 0) {
            this.remainingRetries = 3;
            // Adopts the server's group info only when the intent supplied none.
            if (this.appGroupInfo == null) {
                this.appGroupInfo = groupInfo;
                this.adapter.setGroupInfo(this.appGroupInfo);
            }
            this.adapter.updateList(isFirstPage, dataList);
            // hasMore tells the list whether to keep offering load-more at its end.
            this.listView.onRefreshComplete(this.dataLoader.hasMore());
            // Visibility changes only on the first page. An empty first page shows error type 4,
            // while later pages just append.
            if (isFirstPage) {
                if ((dataList == null) || (dataList.size() == 0))
                    showErrorPage(4);
                else
                    showListView();
            }
        } else if (-800 == retCode) {
            // -800 never uses the retry budget. With no rows to show, error type 3 replaces the
            // list. Otherwise the rows stay visible, a toast appears and the refresh completes
            // with true so the user can pull again.
            if ((isFirstPage) || (this.adapter == null) || (this.adapter.getCount() == 0)) {
                showErrorPage(3);
            } else {
                Toast.makeText(this.context, R.string.is_next_page_error_happen, 0).show();
                this.listView.onRefreshComplete(true);
            }
        } else {
            if (this.remainingRetries > 0) {
                // With no rows yet, the first page is requested again; otherwise the next page is.
                // For example, a failure after two good pages calls requestMore and leaves 2
                // retries.
                if ((this.adapter == null) || (this.adapter.getDataCount() == 0))
                    this.dataLoader.notifyUpdate();
                else
                    this.dataLoader.requestMore();
                this.remainingRetries -= 1;
                return;
            }
            // Retries are exhausted: error type 2 if nothing is shown, otherwise a toast while the
            // rows stay.
            if ((this.adapter == null) || (this.adapter.getDataCount() == 0)) {
                showErrorPage(2);
            } else {
                Toast.makeText(this.context, R.string.is_next_page_error_happen, 0).show();
                this.listView.onRefreshComplete(true);
            }
        }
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
    protected void onResume() {
        super.onResume();
        // Rebinds the existing rows each time the activity returns to the foreground.
        if (this.adapter != null)
            this.adapter.notifyDataSetChanged();
        this.titleView.resetTitle();
    }

    @Override
    protected void onPause() {
        super.onPause();
        this.titleView.initialize();
    }
}
