/*
 * Pull-to-load-more list that gets its data from a GameListEngine and reports its state to an
 * ApplistRefreshListener. setListEngine registers a LoadItemsCallback with the engine, and that
 * callback feeds handleLoadResult, which decides between content, empty, error or a single retry
 * of the first page. refreshView either asks the scroll listener to redraw the existing items or
 * starts an engine load. setListEngine must be called before refreshView, onRefresh or
 * recycleData, since all three use the engine.
 */
package com.tencent.assistant.activity.item;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.activity.engine.GameListEngine;
import com.tencent.assistant.activity.callback.LoadItemsCallback;
import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.component.AppListView;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.utils.ViewUtils;

public class GameListView extends TXGetMoreListView implements ITXRefreshListViewListener
{

    @Override
    protected View createView(Context context) {
        // Returns the list built by createListView, which adds a spacer header and, when scrolling
        // is enabled, a loading footer.
        return createListView(context);
    }

    public GameListView(Context context, final AttributeSet attrs) {
        super(context, attrs);
        // The adapter may not be set yet at this point; refreshView and handleLoadResult call
        // initAdapter again while it is null.
        initAdapter();
    }

    // 滚动监听器
    ViewPageScrollListener scrollListener;

    public void setScrollListener(ViewPageScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    AppListView.ApplistRefreshListener refreshListener;

    public void setRefreshListener(AppListView.ApplistRefreshListener pageLoadListener) {
        this.refreshListener = pageLoadListener;
    }

    private GameListEngine listEngine = null;

    // 设置页面引擎
    public void setListEngine(GameListEngine engine) {
        // Registering this view as the refresh listener is what makes a pull at the list end call
        // onRefresh, which loads the next page.
        this.listEngine = engine;
        // 注册数据变化监听
        listEngine.addListener(pageListener);
        // 注册滚动监听
        this.setRefreshListViewListener(this);
    }

    public ListView getListView() {
        return (ListView) this.contentView;
    }

    // 当前list的adapter对象
    AppAdapter adapter = null;

    /**
     * Header and footer views make ListView wrap its adapter in a HeaderViewListAdapter, so the
     * AppAdapter has to be unwrapped first. Any adapter that is not an AppAdapter fails the cast.
     */
    private void initAdapter() {
        // 取出当前的adapter
        // 试图获取包装类型
        ListAdapter tempAdapter = ((ListView) this.contentView).getAdapter();
        if (tempAdapter instanceof HeaderViewListAdapter) {
            adapter = (AppAdapter) ((HeaderViewListAdapter) tempAdapter).getWrappedAdapter();
        } else {// 常规方法获取
            adapter = (AppAdapter) ((ListView) this.contentView).getAdapter();
        }
        if (adapter == null) {
        }
    }

    /**
     * With items present, it sends an invalidate message of type 2 through the scroll listener,
     * which must have been set. With no items, it starts an asynchronous engine load instead. An
     * adapter must be set by then.
     */
    public void refreshView() {
        if (adapter == null) {
            initAdapter();
        }

        if (adapter.getCount() > 0) {
            // 有数据时发送刷新消息
            ViewInvalidateMessage message = new ViewInvalidateMessage(2, null, invalidateHandler);
            scrollListener.sendMessage(message);
        } else {
            // 没有数据时通过引擎加载
            this.listEngine.loadAsync();
        }
    }

    /**
     * Allows one automatic reload of the first page. Nothing in this class resets it, so at most
     * one retry happens over the life of this view.
     */
    private int retryCount = 1;

    private final int firstPageType = 1;
    private final int nextPageType = 2;
    private final String firstPageKey = "isFirstPage";
    private final String dataKey = "key_data";

    /**
     * Success with an empty adapter shows error 1; otherwise the adapter is refreshed and the
     * footer is finished using the engine's hasMore. A first-page failure with code -800 shows
     * error 3 without using the retry. Any other first-page failure retries once: retryCount goes
     * from 1 to 0 and loadFirstPage runs, and the next failure shows error 2. A later-page failure
     * only ends the footer loading and shows a toast.
     */
    void handleLoadResult(final int seq, final int stateCode, final boolean isFirst) {
        // 成功
        if (stateCode == 0) {
            // 显示内容
            refreshListener.showContent();
            if (adapter == null) {
                initAdapter();
            }
            // 当前adapter的列表为空，提示没有数据
            if (adapter.getCount() == 0) {
                // 提示没有数据
                refreshListener.showError(1);
            } else {
                adapter.notifyDataSetChanged();
                this.onRefreshComplete(listEngine.hasMore());
            }

        } else {// 失败
            if (isFirst) {
                if (-800 == stateCode) {
                    refreshListener.showError(3);
                    return;
                }
                // 根据重试次数来切换页面
                if (retryCount <= 0) {
                    // 加载出现错误
                    refreshListener.showError(2);
                } else {
                    retryCount--;
                    // 还有重试机会，重新加载
                    listEngine.loadFirstPage();
                }
            } else {
                this.onRefreshComplete(listEngine.hasMore());
                refreshListener.showLoadFailed();
            }

        }
    }

    /**
     * A result of -1 from loadNextPage means no request was made, so the footer loading is ended
     * at once with no more data.
     */
    @Override
    public void onRefresh(TXScrollViewBase.ScrollState scrollState) {
        if (listEngine.loadNextPage() == -1) {
            this.onRefreshComplete(false);
        }
    }

    public void onPauseLoading() {

    }

    public void onResumeLoading() {

    }

    // 引擎监听器
    private LoadItemsCallback pageListener = new GameListLoadCallback(this);


    @Override
    public void recycleData() {
        // Unregisters the page callback so that the engine stops calling into this view after it
        // is recycled.
        super.recycleData();
        this.listEngine.removeListener(pageListener);
    }

    @Override
    protected ListView createListView(Context context) {
        ListView listView = (ListView) ((LayoutInflater) getContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.app_listview, null);

        headerView = new ImageView(context);
        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ViewUtils.dip2px(context, 6));
        headerView.setLayoutParams(layoutParams);
        headerView.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        listView.addHeaderView(headerView);

        if (scrollMode != TXScrollViewBase.ScrollMode.NONE) {
            footerLayout = createLoadingLayout(context, TXScrollViewBase.ScrollMode.PULL_FROM_END);
            footerLayout.setVisibility(View.VISIBLE);
            listView.addFooterView(footerLayout);
            listView.setOnScrollListener(this);
        }
        return listView;
    }

    /**
     * Given to each type 2 invalidate message that refreshView sends.
     */
    ViewInvalidateMessageHandler invalidateHandler = new GameListMessageHandler(this);

    private ImageView headerView;

    /**
     * Removes only the spacer header added in createListView; other headers stay.
     */
    public void removeHeader() {
        ((ListView) contentView).removeHeaderView(headerView);
    }
}
