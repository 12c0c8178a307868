/*
 * Provides the collection page's list: a TXRefreshGetMoreListView whose content is a plain
 * ListView with a pull-from-start header and a loading footer. The activity attaches its item
 * listeners here and reports each finished load through onRefreshComplete, which turns hasMore
 * into refresh states and footer display. isLastItemVisible lets the activity request another page
 * when the rows do not fill the screen.
 */
package com.tencent.assistant.collection;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.ListView;

import com.tencent.assistant.component.txscrollview.TXRefreshGetMoreListView;
import com.tencent.assistant.component.txscrollview.TXRefreshScrollViewBase;
import com.tencent.assistant.component.txscrollview.TXRefreshScrollViewBase.RefreshState;
import com.tencent.assistant.component.txscrollview.TXScrollViewBase;

public class CollectionRefreshListView extends TXRefreshGetMoreListView {

	@Override
	protected View createView(Context context) {
		return createListView(context);
	}

	public CollectionRefreshListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		//定义使用这个scrollview类型的刷新key
		setLoadingText("key_last_collection_time");
	}

	/**
	 * 设置列表点击监听
	 *
	 * @param onItemClickListener
	 */
	public void setItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
		((ListView) contentView).setOnItemClickListener(onItemClickListener);
	}

	/**
	 * 设置列表长按点击监听
	 *
	 * @param onItemLongClickListener
	 */
	public void setItemLongClickListener(
			AdapterView.OnItemLongClickListener onItemLongClickListener) {
		((ListView) contentView).setOnItemLongClickListener(onItemLongClickListener);
	}
	
	@Override
	public void onRefreshComplete( boolean hasMore ) {
		// Two state fields are kept: currentRefreshState changes through updateRefreshState and
		// refreshState is set directly, and updateFooterState runs last so the footer shows the
		// result.
		if ( this.currentRefreshState == TXRefreshScrollViewBase.RefreshState.REFRESHING ) {
	    	if ( !hasMore ) {
	    		this.updateRefreshState( TXRefreshScrollViewBase.RefreshState.REFRESH_LOAD_FINISH );    	
	    	}
	    	else {
	    		this.updateRefreshState( TXRefreshScrollViewBase.RefreshState.RESET ); 
	    	}	 
	    }
	    // From REFRESHING, REFRESH_LOAD_FINISH or RESET, refreshState ends as RESET when hasMore
	    // is true and REFRESH_LOAD_FINISH when it is false; any other state is left as it is.
	    if ( this.refreshState == RefreshState.REFRESHING ) {
	    	if ( hasMore ) {
	    		this.refreshState = RefreshState.RESET;
	    	}
	    	else  {
	    		this.refreshState = RefreshState.REFRESH_LOAD_FINISH;
	    	}
	    }
	    else if ( this.refreshState == RefreshState.REFRESH_LOAD_FINISH ) {
	    	if ( hasMore ) {
	    		this.refreshState = RefreshState.RESET;
	    	}
	    	else  {
	    		this.refreshState = RefreshState.REFRESH_LOAD_FINISH;
	    	}
	    }
	    else if ( this.refreshState == RefreshState.RESET ) {
    			if ( !hasMore ) {
    				this.refreshState = RefreshState.REFRESH_LOAD_FINISH;    	
    			}
	    }

		updateFooterState();
	}

	@Override
	protected ListView createListView(Context context) {
		ListView listView;
		listView = new ListView(context);

		// With ScrollMode.NONE the list gets no header, no footer and no scroll listener.
		if (scrollMode != TXScrollViewBase.ScrollMode.NONE) {
			headerLayout = attachLoadingLayout(context, listView,
					TXScrollViewBase.ScrollMode.PULL_FROM_START);

			footerLayout = createLoadingLayout(context,
					TXScrollViewBase.ScrollMode.PULL_FROM_END);
			footerLayout.setVisibility(View.VISIBLE);

			// The footer is added as a non-selectable view with no data, so it is not a clickable
			// item.
			listView.addFooterView(footerLayout, null, false);
			listView.setOnScrollListener(this);

		}
		return listView;
	}

	@Override
	public boolean isAtEnd() {
		return super.isAtEnd();
	}
	
	protected boolean isLastItemVisible() {
        final Adapter adapter = ((ListView)contentView).getAdapter();
        boolean isLastItemVisible = true;
        // A missing or empty adapter counts as the last item showing. Otherwise ListView's count
        // includes the footer, so 10 rows plus the footer give 11 positions and the result is true
        // once position 10 is visible.
        if (null == adapter || adapter.isEmpty()) {
            isLastItemVisible = true;
        } else {
            final int lastItemPosition = ((ListView)contentView).getCount() - 1;
            final int lastVisiblePosition = ((ListView)contentView).getLastVisiblePosition();
            isLastItemVisible = (lastVisiblePosition >= lastItemPosition);
        }
        return isLastItemVisible;
    }
}
