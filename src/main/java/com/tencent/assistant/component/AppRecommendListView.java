/*
 * A recommendation list fed by a RecommendTabManager that reports each load outcome to its
 * AppRecommendRefreshListener. setDataSource registers a data listener on the manager and makes
 * this view its own pull listener. refresh either sends a redraw message through the scroll
 * listener or asks the manager for an async refresh, and pulling at the end reloads through
 * refreshFromCache. Results arrive in handleResult, which updates the adapter, ends the footer's
 * loading state, retries a failed first page once, or shows an error. The data source and both
 * listeners must be set before these paths run.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.adapter.AppTabRecommendAdapter;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;
import com.tencent.assistant.component.txscrollview.ITXRefreshListViewListener;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.module.RecommendTabManager;
import com.tencent.assistant.module.listener.DetailedBytesListener;

public class AppRecommendListView extends TXGetMoreListView
  implements ITXRefreshListViewListener
{
  /**
   * The page around the list: switches between content, an error page and a load-failed notice.
   */
  public interface AppRecommendRefreshListener
  {
    public abstract void showError(int type);

    public abstract void showContent();

    public abstract void showLoadFailed();
  }

  private RecommendTabManager dataSource = null;
  /**
   * The AppTabRecommendAdapter behind the list, unwrapped from any wrapper and looked up again
   * while null.
   */
  AppTabRecommendAdapter adapter = null;
  /**
   * Starts at 1, so a failed first page is requested once more before error type 2 shows.
   */
  private int retryCount = 1;
  private final int initialPage;
  private final int pageLimit;
  private final String firstPageKey;
  private final String colorCardsKey;
  private final String dataKey;
  DetailedBytesListener dataListener;
  ViewInvalidateMessageHandler invalidateHandler;
  ViewPageScrollListener scrollListener;
  AppRecommendListView.AppRecommendRefreshListener refreshListener;

  /**
   * Static entry point that forwards a load result to handleResult.
   */
  static void access$700(AppRecommendListView view, int resultCode, int result, boolean isFirstPage)
  {
    view.handleResult(resultCode, result, isFirstPage);
  }

  @Override
  protected View createView(Context context)
  {
    return createListView(context);
  }

  public AppRecommendListView(Context context, AttributeSet attrs) {
    super(context, attrs);

    this.initialPage = 1;
    this.pageLimit = 2;
    this.firstPageKey = "isFirstPage";
    this.colorCardsKey = "key_colorCards";
    this.dataKey = "key_data";

    this.dataListener = new AppRecommendListViewDataListener(this);
    this.invalidateHandler = new AppRecommendListViewMessageHandler(this);

    // This may find no adapter yet; refresh and handleResult retry the lookup.
    initAdapter();
  }

  public void setScrollListener(ViewPageScrollListener scrollListener)
  {
    this.scrollListener = scrollListener;
  }

  public void setRefreshListener(AppRecommendListView.AppRecommendRefreshListener refreshListener) {
    this.refreshListener = refreshListener;
  }

  public void setDataSource(RecommendTabManager dataSource) {
    this.dataSource = dataSource;
    // The listener added here is removed again in recycleData.
    this.dataSource.addListener(this.dataListener);

    setRefreshListViewListener(this);
  }

  private void initAdapter() {
    // When createListView adds the footer, ListView wraps the adapter in a HeaderViewListAdapter,
    // so the real adapter is unwrapped here.
    ListAdapter adapter = ((ListView)this.contentView).getAdapter();
    if ((adapter instanceof HeaderViewListAdapter))
      this.adapter = ((AppTabRecommendAdapter)((HeaderViewListAdapter)adapter).getWrappedAdapter());
    else {
      this.adapter = ((AppTabRecommendAdapter)((ListView)this.contentView).getAdapter());
    }
    if (this.adapter == null);
  }

  public void refresh()
  {
    if (this.adapter == null) {
      initAdapter();
    }
    // Only more than one item counts as loaded. A list with exactly one item still calls
    // refreshAsync, while two or more only get an invalidate message.
    if (this.adapter.getCount() > 1) {
      ViewInvalidateMessage message = new ViewInvalidateMessage(2, null, this.invalidateHandler);

      this.scrollListener.sendMessage(message);
    } else {
      this.dataSource.refreshAsync();
    }
  }

  @Override
  public void onRefresh(TXScrollViewBase.ScrollState state)
  {
    // Pulling at the end of the list reloads through the manager's refreshFromCache.
    this.dataSource.refreshFromCache();
  }

  public void onPause()
  {
  }

  public void onResume()
  {
  }

  @Override
  public void recycleData()
  {
    // Stops manager results from reaching this view; the data source must already be set.
    super.recycleData();

    this.dataSource.removeListener(this.dataListener);
  }

  @Override
  protected ListView createListView(Context context) {
    LayoutInflater inflater = (LayoutInflater)getContext().getSystemService("layout_inflater");
    ListView result = (ListView)inflater.inflate(R.layout.app_listview, null);

    // Unlike AppListView, no header is added. The loading footer and scroll callbacks exist only
    // when a scroll mode is set.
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
    // A result of 0 is success. showContent runs first, so an empty adapter is then replaced by
    // error page type 1.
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
        // Ends the footer's loading state, passing whether the manager reports a next page.
        onRefreshComplete(this.dataSource.getHasNext());
      }
    } else if (isFirstPage)
    {
      // Example with retryCount 1: the first failure other than -800 drops it to 0 and calls
      // requestPage, and a second failure shows error type 2. Result -800 shows type 3 at once.
      if (-800 == result)
        this.refreshListener.showError(3);
      else if (this.retryCount <= 0)
        this.refreshListener.showError(2);
      else {
        this.retryCount -= 1;
        this.dataSource.requestPage();
      }
    }
    else {
      // A failed later page keeps the list, ends the loading footer and shows the load-failed
      // toast.
      onRefreshComplete(this.dataSource.getHasNext());
      this.refreshListener.showLoadFailed();
    }
  }
}
