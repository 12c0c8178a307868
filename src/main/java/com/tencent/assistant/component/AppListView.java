/*
 * A paged app list that asks an AppListLoader for data and reports each outcome to its
 * ApplistRefreshListener. setDataSource registers a data listener on the loader and makes this
 * view its own pull listener. refresh either sends a redraw message through the scroll listener or
 * starts the first async load, and pulling at the end calls loadMore. Results come back through
 * handleResult, which updates the adapter, ends the footer's loading state, retries a failed first
 * page once, or shows an error. The data source, refresh listener and scroll listener must be set
 * before those paths run, since they use them without null checks.
 */
package com.tencent.assistant.component;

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
import com.tencent.assistant.adapter.AppAdapter;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.module.AppListLoader;
import com.tencent.assistant.module.listener.ItemListListener;
import com.tencent.assistant.utils.ViewUtils;

public class AppListView extends TXGetMoreListView
  implements ITXRefreshListViewListener
{
  /**
   * Implemented by the hosting page to switch between the list, an error page and a load-failed
   * notice.
   */
  public interface ApplistRefreshListener
  {
    public abstract void showError(int type);

    public abstract void showContent();

    public abstract void showLoadFailed();
  }

  private ImageView headerImage;
  private AppListLoader dataSource = null;
  /**
   * The AppAdapter behind the list, unwrapped from any header wrapper. It is looked up again when
   * still null.
   */
  AppAdapter adapter = null;
  /**
   * Automatic first-page retries left. Starting at 1 means one failed first page is retried once
   * before an error shows.
   */
  private int retryCount = 1;
  private final int initialPage;
  private final int pageLimit;
  private final String firstPageKey;
  private final String dataKey;
  private ItemListListener dataListener;
  ViewInvalidateMessageHandler invalidateHandler;
  ViewPageScrollListener scrollListener;
  AppListView.ApplistRefreshListener refreshListener;

  /**
   * Static entry point that forwards a load result to handleResult.
   */
  static void access$700(AppListView view, int resultCode, int result, boolean isFirstPage)
  {
    view.handleResult(resultCode, result, isFirstPage);
  }

  @Override
  protected View createView(Context context)
  {
    return createListView(context);
  }

  public AppListView(Context context, AttributeSet attrs) {
    super(context, attrs);

    this.initialPage = 1;
    this.pageLimit = 2;
    this.firstPageKey = "isFirstPage";
    this.dataKey = "key_data";

    this.dataListener = new AppListViewDataListener(this);
    this.invalidateHandler = new AppListViewMessageHandler(this);

    // This runs at construction, before any adapter may be set, so adapter can stay null here.
    // refresh and handleResult look it up again.
    initAdapter();
  }

  public void setScrollListener(ViewPageScrollListener scrollListener)
  {
    this.scrollListener = scrollListener;
  }

  public void setRefreshListener(AppListView.ApplistRefreshListener refreshListener) {
    this.refreshListener = refreshListener;
  }

  public void setDataSource(AppListLoader dataSource) {
    this.dataSource = dataSource;
    // The listener added here is removed again by recycleData.
    this.dataSource.addListener(this.dataListener);

    setRefreshListViewListener(this);
  }

  private void initAdapter() {
    // createListView adds a header view, so ListView returns the adapter wrapped in a
    // HeaderViewListAdapter, and the real AppAdapter has to be unwrapped.
    ListAdapter adapter = ((ListView)this.contentView).getAdapter();
    if ((adapter instanceof HeaderViewListAdapter))
      this.adapter = ((AppAdapter)((HeaderViewListAdapter)adapter).getWrappedAdapter());
    else {
      this.adapter = ((AppAdapter)((ListView)this.contentView).getAdapter());
    }
    if (this.adapter == null);
  }

  public void refresh()
  {
    if (this.adapter == null) {
      initAdapter();
    }
    // With items already present, only an invalidate message goes to the scroll listener. An empty
    // list starts the loader's first async load instead.
    if (this.adapter.getCount() > 0) {
      ViewInvalidateMessage message = new ViewInvalidateMessage(2, null, this.invalidateHandler);

      this.scrollListener.sendMessage(message);
    } else {
      this.dataSource.startAsyncLoad();
    }
  }

  /**
   * Pulling at the end of the list requests the next page from the loader.
   */
  @Override
  public void onRefresh(TXScrollViewBase.ScrollState state)
  {
    this.dataSource.loadMore();
  }

  public void onPause()
  {
  }

  public void onResume()
  {
  }

  /**
   * Removes the data listener so loader results stop reaching this view. The data source must
   * already be set.
   */
  @Override
  public void recycleData()
  {
    super.recycleData();

    this.dataSource.removeListener(this.dataListener);
  }

  @Override
  protected ListView createListView(Context context) {
    LayoutInflater inflater = (LayoutInflater)getContext().getSystemService("layout_inflater");
    ListView result = (ListView)inflater.inflate(R.layout.app_listview, null);

    this.headerImage = new ImageView(context);
    // -1 is MATCH_PARENT. The result is a full-width, 6 dp tall transparent header that spaces the
    // first item from the top.
    AbsListView.LayoutParams lp = new AbsListView.LayoutParams(-1, ViewUtils.dip2px(context, 6.0F));

    this.headerImage.setLayoutParams(lp);
    this.headerImage.setBackgroundColor(getResources().getColor(android.R.color.transparent));

    result.addHeaderView(this.headerImage);

    // The loading footer and the scroll callbacks are added only when a scroll mode other than
    // NONE is set.
    if (this.scrollMode != TXScrollViewBase.ScrollMode.NONE) {
      this.footerLayout = createLoadingLayout(context, TXScrollViewBase.ScrollMode.PULL_FROM_END);

      this.footerLayout.setVisibility(0);
      result.addFooterView(this.footerLayout);
      result.setOnScrollListener(this);
    }
    return result;
  }

  void handleResult(int resultCode, int result, boolean isFirstPage)
  {
    // A result of 0 is success. showContent runs first, so an empty adapter then swaps the list
    // back out for error page type 1.
    if (result == 0) {
      this.refreshListener.showContent();
      if (this.adapter == null) {
        initAdapter();
      }
      if (this.adapter.getCount() == 0)
      {
        this.refreshListener.showError(1);
      }
      else {
        this.adapter.notifyDataSetChanged();
        // Ends the footer's loading state, passing whether the loader reports more pages.
        onRefreshComplete(this.dataSource.hasMore());
      }
    } else if (isFirstPage)
    {
      // Example with retryCount 1: the first failure other than -800 drops it to 0 and calls
      // dataSource.refresh, and a second failure shows error type 2. Result -800 shows type 3 at
      // once without retrying.
      if (-800 == result)
        this.refreshListener.showError(3);
      else if (this.retryCount <= 0)
        this.refreshListener.showError(2);
      else {
        this.retryCount -= 1;
        this.dataSource.refresh();
      }
    }
    else {
      // A failed later page keeps the current list, ends the loading footer and shows the
      // load-failed notice.
      onRefreshComplete(this.dataSource.hasMore());
      this.refreshListener.showLoadFailed();
    }
  }
}
