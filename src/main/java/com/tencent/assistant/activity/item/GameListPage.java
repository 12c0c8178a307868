/*
 * Wraps a GameListView together with a progress bar and an error page, and switches which of the
 * three is visible. The constructor inflates the layout, hands the engine to the list view, and
 * registers this page as the list's refresh listener. The list then reports its load results back
 * through showContent, showError and showLoadFailed. The remaining methods pass lifecycle and
 * adapter calls through to the list view.
 */
package com.tencent.assistant.activity.item;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.activity.engine.GameListEngine;
import com.tencent.assistant.component.AppListView;
import com.tencent.assistant.component.NormalErrorPage;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;

public class GameListPage extends RelativeLayout implements AppListView.ApplistRefreshListener
{

    private GameListView listView;
    private LayoutInflater inflater;
    private ProgressBar progressBar;
    private NormalErrorPage errorPage;
    private Context context;

    public GameListPage(Context context, TXScrollViewBase.ScrollMode scrollMode, GameListEngine engine) {
        super(context);
        // Must run before the list view is used below, because listView is only assigned by the
        // inflation in initViews.
        this.initViews(context);

        this.context = context;
        // 设置list引擎
        this.listView.setListEngine(engine);
        // Lets the list view report load success, empty results and errors back to this page so
        // that it can swap the visible view.
        this.listView.setRefreshListener(this);
        this.listView.setListDivider(null);
    }

    private void initViews(Context context) {
        inflater = LayoutInflater.from(context);
        // Inflates with this layout as parent, so the inflated children are attached directly to
        // the page.
        View view = inflater.inflate(R.layout.gamelist_component_view, this);
        this.listView = (GameListView) view.findViewById(R.id.applist);
        // The page starts in the loading state: progress visible, list hidden.
        this.listView.setVisibility(View.GONE);
        this.progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        this.progressBar.setVisibility(View.VISIBLE);
        this.errorPage = (NormalErrorPage) view.findViewById(R.id.error_page);
        // retryListener is already set here, because field initializers run right after super()
        // returns and before the constructor calls initViews.
        this.errorPage.setRetryListener(retryListener);
    }

    private View.OnClickListener retryListener = new ListPageClickListener(this);

    public ListView getListView() {
        return listView.getListView();
    }

    /**
     * Recycling the list's data also unregisters the list's callback from the engine, so results
     * that arrive afterwards no longer reach this page.
     */
    public void onDetach() {
        listView.recycleData();
    }

    public void refreshView() {
        listView.refreshView();
    }

    public void pauseLoading() {
        listView.onPauseLoading();
    }

    public void resumeLoading() {
        listView.onResumeLoading();
    }

    public void setScrollListener(ViewPageScrollListener scrollListener) {
        this.listView.setScrollListener(scrollListener);
    }

    // 设置adapter
    public void setAdapter(BaseAdapter adapter1) {
        this.listView.setAdapter(adapter1);
    }

    public void removeHeader() {
        listView.removeHeader();
    }

    /**
     * Each of showLoading, showError and showContent leaves exactly one of progress bar, list and
     * error page visible.
     */
    public void showLoading() {
        this.progressBar.setVisibility(View.VISIBLE);
        this.listView.setVisibility(View.GONE);
        this.errorPage.setVisibility(View.GONE);
    }

    @Override
    public void showError(int type) {
        this.progressBar.setVisibility(View.GONE);
        this.listView.setVisibility(View.GONE);
        this.errorPage.setVisibility(View.VISIBLE);
        this.errorPage.setErrorType(type);
    }

    @Override
    public void showContent() {
        this.listView.setVisibility(View.VISIBLE);
        this.errorPage.setVisibility(View.GONE);
        this.progressBar.setVisibility(View.GONE);
    }

    @Override
    public void showLoadFailed() {
        Toast.makeText(context, this.getResources().getString(R.string.load_fail), Toast.LENGTH_SHORT).show();

    }

}
