/*
 * Hosts an AppListView together with a loading spinner and an error page, and switches which of
 * the three is visible. It starts with the spinner shown and the list gone. The data-source
 * constructor connects the list to an AppListLoader and registers this page as the list's refresh
 * listener, so load results drive showContent, showError and showLoadFailed. A retry listener
 * built from this page is handed to the error page.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;
import com.tencent.assistant.module.AppListLoader;

public class AppListPage extends RelativeLayout
  implements AppListView.ApplistRefreshListener
{
  private AppListView listView;
  private NormalErrorPage errorPage;
  private ProgressBar progressBar;
  private LayoutInflater inflater;
  private Context context;
  /**
   * Initialised right after the super constructor returns, before the constructor bodies call
   * initView, which passes it to the error page.
   */
  private View.OnClickListener retryListener = new AppListPageClickListener(this);

  public AppListPage(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    initView(context);
    this.context = context;
  }

  public AppListPage(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView(context);
    this.context = context;
  }

  /**
   * Only this constructor gives the list a data source and refresh listener. The two layout
   * constructors leave both unset on the list.
   */
  public AppListPage(Context context, TXScrollViewBase.ScrollMode pullFromEnd, AppListLoader dataSource) {
    super(context);
    initView(context);
    this.context = context;
    this.listView.setDataSource(dataSource);
    this.listView.setRefreshListener(this);
    this.listView.setListDivider((Drawable) null);
  }

  private void initView(Context context)
  {
    this.inflater = LayoutInflater.from(context);
    View view = this.inflater.inflate(R.layout.applist_component_view, this);
    this.listView = ((AppListView)view.findViewById(R.id.applist));
    // 8 is GONE and 0 is VISIBLE: the list stays hidden and the spinner shows until a load result
    // arrives.
    this.listView.setVisibility(8);
    this.progressBar = ((ProgressBar)view.findViewById(R.id.progressBar));
    this.progressBar.setVisibility(0);
    this.errorPage = ((NormalErrorPage)view.findViewById(R.id.error_page));
    this.errorPage.setRetryListener(this.retryListener);
  }

  public void setAdapter(BaseAdapter adapter)
  {
    this.listView.setAdapter(adapter);
  }

  public void refresh()
  {
    this.listView.refresh();
  }

  public void setScrollListener(ViewPageScrollListener listener)
  {
    this.listView.setScrollListener(listener);
  }

  /**
   * Called by the list on failure. The error page replaces both the spinner and the list and is
   * given the failure type.
   */
  @Override
  public void showError(int type)
  {
    this.progressBar.setVisibility(8);
    this.listView.setVisibility(8);
    this.errorPage.setVisibility(0);
    this.errorPage.setErrorType(type);
  }

  @Override
  public void showContent()
  {
    this.listView.setVisibility(0);
    this.errorPage.setVisibility(8);
    this.progressBar.setVisibility(8);
  }

  /**
   * Duration 0 is a short toast. The list stays as it is; the list calls this when a later page
   * fails to load.
   */
  @Override
  public void showLoadFailed()
  {
    Toast.makeText(this.context, getResources().getString(R.string.load_fail), 0).show();
  }

  /**
   * Returns the page to its starting look: spinner visible, list and error page gone.
   */
  public void showLoading()
  {
    this.progressBar.setVisibility(0);
    this.listView.setVisibility(8);
    this.errorPage.setVisibility(8);
  }

  /**
   * recycleData detaches the list from its loader, so no further load results reach this page.
   */
  public void onPause()
  {
    this.listView.recycleData();
  }

  public void onResume() {
    this.listView.onPause();
  }

  public void onDestroy() {
    this.listView.onResume();
  }
}
