/*
 * Hosts an AppRecommendListView with a loading spinner and an error page, and shows one of them at
 * a time. It starts with the spinner visible and the list gone. The RecommendTabManager
 * constructor connects the list to its data and registers this page as the list's refresh
 * listener, so load results drive showContent, showError and showLoadFailed. getItemCount reads
 * the list's adapter directly.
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
import com.tencent.assistant.module.RecommendTabManager;

public class AppRecommendListPage extends RelativeLayout
  implements AppRecommendListView.AppRecommendRefreshListener
{
  private Context context = null;
  private LayoutInflater inflater = null;
  /**
   * Field initialisers run right after super returns, so this exists before initView hands it to
   * the error page.
   */
  private View.OnClickListener retryListener = new AppRecommendListPageClickListener(this);
  private AppRecommendListView listView;
  private ProgressBar progressBar;
  private NormalErrorPage errorPage;

  public AppRecommendListPage(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
    initView(context);
    this.context = context;
  }

  public AppRecommendListPage(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initView(context);
    this.context = context;
  }

  /**
   * Only this constructor sets a data source and refresh listener on the list; the layout
   * constructors leave both unset.
   */
  public AppRecommendListPage(Context context, RecommendTabManager dataSource)
  {
    super(context);
    initView(context);
    this.context = context;
    this.listView.setDataSource(dataSource);
    this.listView.setRefreshListener(this);
    this.listView.setListDivider((Drawable) null);
  }

  private void initView(Context context) {
    this.inflater = LayoutInflater.from(context);
    View view = this.inflater.inflate(R.layout.apprecommendlist_component_view, this);
    this.listView = ((AppRecommendListView)view.findViewById(R.id.applist));
    // 8 is GONE and 0 is VISIBLE: the spinner shows until the list reports a result.
    this.listView.setVisibility(8);
    this.progressBar = ((ProgressBar)view.findViewById(R.id.progressBar));
    this.progressBar.setVisibility(0);
    this.errorPage = ((NormalErrorPage)view.findViewById(R.id.error_page));
    this.errorPage.setRetryListener(this.retryListener);
  }

  public void setScrollListener(ViewPageScrollListener listener) {
    this.listView.setScrollListener(listener);
  }

  /**
   * The error page replaces both spinner and list and is given the failure type.
   */
  @Override
  public void showError(int type) {
    this.progressBar.setVisibility(8);
    this.listView.setVisibility(8);
    this.errorPage.setVisibility(0);
    this.errorPage.setErrorType(type);
  }

  /**
   * Returns to the starting look, with the spinner visible and list and error page gone.
   */
  public void showLoading()
  {
    this.progressBar.setVisibility(0);
    this.listView.setVisibility(8);
    this.errorPage.setVisibility(8);
  }

  public void setAdapter(BaseAdapter adapter) {
    this.listView.setAdapter(adapter);
  }

  public void refresh() {
    this.listView.refresh();
  }

  /**
   * recycleData removes the list's listener from the manager, so results stop arriving here.
   */
  public void onPause() {
    this.listView.recycleData();
  }

  @Override
  public void showContent() {
    this.listView.setVisibility(0);
    this.errorPage.setVisibility(8);
    this.progressBar.setVisibility(8);
  }

  /**
   * Duration 0 is a short toast, shown without hiding the list.
   */
  @Override
  public void showLoadFailed() {
    Toast.makeText(this.context, getResources().getString(R.string.load_fail), 0).show();
  }

  public void onResume() {
    this.listView.onPause();
  }

  public void onDestroy() {
    this.listView.onResume();
  }

  /**
   * Returns 0 while the list has no adapter yet, instead of failing.
   */
  public int getItemCount()
  {
    return this.listView.adapter != null ? this.listView.adapter.getCount() : 0;
  }
}
