/*
 * Lists special topics in a pull-to-load-more list fed by a GroupAppsEngine. onCreate runs
 * initViews before initData, because initData attaches the adapter to the list view found in
 * initViews. initData registers the activity with the engine and requests the first page.
 * onMapResult switches between content, the error page and toasts, and retries failed loads while
 * retryCount is positive. onRefresh asks for the next page when the user pulls from the end of the
 * list.
 */
package com.tencent.assistant.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.adapter.SpecialTopicAdapter;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.SecondNavigationTitleView;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase.ScrollState;
import com.tencent.assistant.module.GroupAppsEngine;
import com.tencent.assistant.module.listener.MapResultListener;

import java.util.ArrayList;
import java.util.Map;

public class SpecailTopicActivity extends BaseActivity implements ITXRefreshListViewListener, MapResultListener {
    NormalErrorPage errorPage;
    private Context context;
    private View.OnClickListener clickListener = new SpecialTopicClickListener(this);
    /**
     * Shared retry budget for errors other than 0 and -800. It is never reset, so at most three
     * automatic retries happen in the activity's lifetime.
     */
    private int retryCount = 3;
    private ProgressBar progressBar;
    private SpecialTopicAdapter topicAdapter;
    GroupAppsEngine topicModel;
    private TXGetMoreListView topicListView;
    private SecondNavigationTitleView titleView;

    @Override
    public int getPageId() {
        return 2004;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.context = this;
        setContentView(R.layout.activity_specail_topic_layout);
        initViews();
        initData();
    }

    private void initData() {
        this.topicModel = new GroupAppsEngine();
        this.topicModel.addListener(this);
        this.topicModel.loadFirstPage(3);
        // The adapter starts without data and is filled through updateTopics.
        this.topicAdapter = new SpecialTopicAdapter(this.context, null);
        this.topicListView.setAdapter(this.topicAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        this.progressBar = (ProgressBar) findViewById(R.id.topic_progressBar);
        this.errorPage = (NormalErrorPage) findViewById(R.id.topic_network_error);
        this.errorPage.setOnClickListener(this.clickListener);
        this.titleView = (SecondNavigationTitleView) findViewById(R.id.topic_title_view);
        this.titleView.bindActivity(this);
        this.titleView.setTitle(getResources().getString(R.string.special_topic));
        this.topicListView = (TXGetMoreListView) findViewById(R.id.topic_list);
        this.topicListView.setListDivider(null);
        this.topicListView.setListSelector(getResources().getDrawable(R.drawable.transparent_selector));
        this.topicListView.setRefreshListViewListener(this);
    }

    @Override
    public void onRefresh(ScrollState scrollState) {
        // Only pulling from the end loads more. Other scroll states are ignored.
        if (ScrollState.ScrollState_FromEnd == scrollState) {
            this.topicModel.loadNextPage();
        }
    }

    @Override
    public void onMapResult(int seq, int errorCode, boolean isFirstPage, Map map, ArrayList arrayList, boolean hasMore) {
        // On success with a non-empty map, content is shown, the adapter receives the map with the
        // first-page flag, and the list learns whether more remains. An empty map shows error type
        // 1 on the first page, or a toast on later pages.
        if (errorCode == 0) {
            if (map != null && map.size() > 0) {
                showContent();
                this.topicAdapter.updateTopics(map, isFirstPage);
                this.topicListView.onRefreshComplete(hasMore);
            } else if (isFirstPage) {
                showError(1);
            } else {
                Toast.makeText(this.context, R.string.is_next_page_error_happen, 0).show();
            }
        } else if (-800 == errorCode) {
            if (isFirstPage || this.topicAdapter == null || this.topicAdapter.getCount() == 0) {
                showError(3);
            } else {
                Toast.makeText(this.context, R.string.is_next_page_error_happen, 0).show();
                this.topicListView.onRefreshComplete(true);
            }
        } else if (this.retryCount <= 0) {
            if (this.topicAdapter == null || this.topicAdapter.getDataCount() == 0) {
                showError(2);
            } else {
                Toast.makeText(this.context, R.string.is_next_page_error_happen, 0).show();
                this.topicListView.onRefreshComplete(true);
            }
        } else {
            // A retry reloads the first page if nothing is loaded, otherwise the next page. For
            // example, failures at counts 3, 2 and 1 retry, and a fourth failure reaches the
            // branch above.
            if (this.topicAdapter == null || this.topicAdapter.getDataCount() == 0) {
                this.topicModel.loadFirstPage(3);
            } else {
                this.topicModel.loadNextPage();
            }
            this.retryCount--;
        }
    }

    private void showError(int errorType) {
        // 8 is View.GONE and 0 is View.VISIBLE. The error type is set after the page is made
        // visible.
        this.topicListView.setVisibility(8);
        this.errorPage.setVisibility(0);
        this.progressBar.setVisibility(8);
        this.errorPage.setErrorType(errorType);
    }

    private void showContent() {
        this.topicListView.setVisibility(0);
        this.progressBar.setVisibility(8);
        this.errorPage.setVisibility(8);
    }

    final void showLoading() {
        this.topicListView.setVisibility(8);
        this.progressBar.setVisibility(0);
        this.errorPage.setVisibility(8);
    }
}
