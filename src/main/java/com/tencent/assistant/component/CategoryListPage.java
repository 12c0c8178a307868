/*
 * Page that wraps a CategoryListView with a progress bar and an error page, and shows exactly one
 * of them through showLoading, showList or showError. It starts in the loading state. It registers
 * itself as the list's refresh listener so the list can switch it to showList or showError. The
 * error page's retry goes to CategoryListPageClickListener. refreshList, resetList, loadMore and
 * setCategoryId forward to the list.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;

public class CategoryListPage extends RelativeLayout implements CategoryListView.CategoryApplistRefreshListener{

	private LayoutInflater inflater;
	private CategoryListView listView;
	private ProgressBar progressBar;
	private NormalErrorPage errorPage;
	
	/**
	 * Field initialisers run before the constructor body, so this is non-null when initViews hands
	 * it to the error page.
	 */
	private OnClickListener retryListener = new CategoryListPageClickListener(this);
	private Context context;
	
	public CategoryListPage(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
		// initViews assigns listView, so it must run before setRefreshListener. It uses the
		// parameter, not the field, which is why context can be set afterwards.
		initViews(context);
		this.context = context;
		listView.setRefreshListener(this);
	}

	public CategoryListPage(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		initViews(context);
		this.context = context;
		listView.setRefreshListener(this);
	}
	
	public CategoryListPage(Context context) {
		super(context);
		
		initViews(context);
		this.context = context;
		listView.setRefreshListener(this);
	}

	private void initViews(Context context) {
		
		inflater = LayoutInflater.from(context);
		
		View view = inflater.inflate(R.layout.applist_component_category_view, this);
		
		listView = (CategoryListView) view.findViewById(R.id.applist);
		// Starts hidden, with the progress bar shown, until the list reports showList or
		// showError.
		listView.setVisibility(View.GONE);
		
		progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
		progressBar.setVisibility(View.VISIBLE);
		
		errorPage = (NormalErrorPage) view.findViewById(R.id.error_page);
		errorPage.setRetryListener(retryListener);
		
	}
	
	public void setScrollListener(ViewPageScrollListener listener){
		listView.setScrollListener(listener);
	}

	public void setAdapter(BaseAdapter adapter) {
		
		listView.setAdapter(adapter);
	}
	
	/**
	 * Hides the list and the progress bar before passing the error type to the error page.
	 */
	@Override
	public void showError(int type){
		listView.setVisibility(View.GONE);
		errorPage.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
		errorPage.setErrorType(type);
	}
	
	@Override
	public void showList(){
		listView.setVisibility(View.VISIBLE);
		errorPage.setVisibility(View.GONE);
		progressBar.setVisibility(View.GONE);
	}
	
	public void showLoading(){
		progressBar.setVisibility(View.VISIBLE);
		listView.setVisibility(View.GONE);
		errorPage.setVisibility(View.GONE);
	}
	
	public void refreshList(){
		listView.refreshView();
	}
	
	/**
	 * Forwards to the list's onLoadStart.
	 */
	public void resetList(){
		listView.onLoadStart();
	}
	
	/**
	 * Forwards to the list's onLoadEnd.
	 */
	public void loadMore(){
		listView.onLoadEnd();
	}


	public void setCategoryId(long categoryId){
		if(listView != null){
			listView.setCategoryId(categoryId);
		}
	}
	
}
