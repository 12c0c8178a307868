/*
 * Shows app categories in a scrolling list fed by the shared AppCategoryManager. The constructor
 * registers categoryListener on the manager and resolves the list adapter, and recycleData
 * unregisters it. refreshView does one of two things. When the adapter already holds rows, it
 * posts an invalidate message through the scroll listener; otherwise it asks the manager to load
 * categories. onRequestResult turns a result code into showList, showError or a retry, then
 * refreshes the adapter. Call setRefreshListener before any result is handled, and
 * setScrollListener before refreshView runs with a non-empty adapter, since both are used without
 * null checks.
 */
package com.tencent.assistant.component;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.tencent.assistant.adapter.AppCategoryListAdapter;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessage;
import com.tencent.assistant.component.invalidater.ViewInvalidateMessageHandler;
import com.tencent.assistant.component.invalidater.ViewPageScrollListener;
import com.tencent.assistant.component.txscrollview.TXGetMoreListView;
import com.tencent.assistant.module.AppCategoryManager;
import com.tencent.assistant.module.listener.TripleListListener;
import com.tencent.assistant.utils.ViewUtils;

import java.util.List;

public class CategoryListView extends TXGetMoreListView {

	/**
	 * The page around the list: shows the list once categories arrive, or an error page.
	 */
	public interface CategoryApplistRefreshListener {
		void showError(int type);

		void showList();
	}

	private AppCategoryManager dataManager = null;
	AppCategoryListAdapter adapter;
	CategoryListView.CategoryApplistRefreshListener refreshListener;
	ViewPageScrollListener scrollListener;
	long categoryId = 0;
	
	/**
	 * Counts down once per re-request in onRequestResult and is never reset in this class.
	 */
	private int retryCount = 3;

    private final int stateLoading = 1;
    private final int stateEmpty = 2;
    private final int stateError = 1;
    private final int stateFinish = 2;


	@Override
	protected View createView(Context context) {
		return createListView(context);
	}
	
	public CategoryListView(Context context, AttributeSet attr) {
		super(context, attr);
		
		dataManager = AppCategoryManager.getInstance();
		// Field initializers run after super() returns and before this line, so categoryListener
		// is already set here. The manager is a shared instance, so the listener stays registered
		// until recycleData removes it.
		dataManager.addListener(categoryListener);
		initAdapter();
		this.setListDivider((Drawable) null);
	}
	
	@Override
	protected ListView createListView(Context context) {
		
		// Because a header is added, an adapter later set on this list comes back wrapped in a
		// HeaderViewListAdapter, which is why initAdapter unwraps it.
		ListView listView = super.createListView(context);

    	// transparent spacer at the top of the list
    	ImageView view = new ImageView(context);
    	view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, ViewUtils.dip2px(context, 6)));
    	view.setBackgroundColor(getResources().getColor(android.R.color.transparent));
    	view.setClickable(false);
    	listView.addHeaderView(view);
    	
    	// A fully transparent selector, so pressed rows show no highlight.
    	listView.setSelector(new ColorDrawable(0x00000000));
    	return listView;
	}
	
	public void setRefreshListener(CategoryListView.CategoryApplistRefreshListener listener){
		this.refreshListener = listener;
	}
	
	public void setScrollListener(ViewPageScrollListener scrollListener) {
		this.scrollListener = scrollListener;
	}

	public void initAdapter()
	{
		// If no adapter is set yet, the field stays null and refreshView or onRequestResult call
		// this again later. An adapter of another type fails the cast with ClassCastException.
		ListAdapter listAdapter = ((ListView)contentView).getAdapter();
		if(listAdapter instanceof HeaderViewListAdapter) {
			adapter = (AppCategoryListAdapter)((HeaderViewListAdapter)listAdapter).getWrappedAdapter();
		}
		else {
			adapter = (AppCategoryListAdapter)((ListView)contentView).getAdapter();
		}
	}
	public void onLoadStart() {
	}

	public void onLoadEnd() {
	}

	@Override
	public void recycleData() {
		super.recycleData();
		dataManager.removeListener(categoryListener ); 
	}

	public void refreshView() {

		if( adapter == null ) {
			initAdapter();
		}
		// Rows already present are not reloaded; instead a message of type 2 carrying
		// invalidateHandler goes to the scroll listener.
		if(adapter!= null && (adapter.getCount() > 0 )) {
			ViewInvalidateMessage msg = new ViewInvalidateMessage(2, null, invalidateHandler);
			scrollListener.sendMessage(msg);
		}
		else {
			dataManager.loadCategories();
		}
	}

	/**
	 * Code 0 shows the list and, when categoryList is non-null, hands both lists to the adapter.
	 * Code -800 shows error type 3 and returns before the adapter is notified. Any other code
	 * requests again while retryCount is above 0: starting from 3, failures one to three each
	 * re-request (leaving 2, 1, 0), and the fourth shows error type 2.
	 */
	void onRequestResult(int type, int code, List appList, List categoryList)
	{
		if(code == 0) {
			refreshListener.showList();		
			if(categoryList != null && adapter != null)
			adapter.refreshCategories(appList,categoryList);
		}
		else {
			if (-800 == code) {
				refreshListener.showError(3);
				
				return;
			}
			if( retryCount <= 0 ) {
				refreshListener.showError( 2 );
			}
			else {
				dataManager.requestCategories();
				retryCount --;
			}
		}
		// Reached on success and on every failure except -800, so the adapter is notified even
		// while a retry is pending.
		if(adapter == null ) {
			initAdapter();
		}
		
		if(adapter != null)
		{
			adapter.notifyDataSetChanged();
		}
	}
	
	public void setCategoryId( long id )
	{
		categoryId = id;
	}
		
	private TripleListListener categoryListener = new CategoryListDataCallback(this);
	ViewInvalidateMessageHandler invalidateHandler = new CategoryListMessageHandler(this);
	
}
