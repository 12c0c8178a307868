/*
 * Turns a TXRefreshListView into a list that loads more at its end instead of being pulled. It
 * drops the edge loading views and places a loading footer inside the list. onScroll records
 * whether the list is at its end. onScrollStateChanged asks the listener for more data only when
 * scrolling stops there and the state is RESET. The state then stays REFRESHING until
 * onRefreshComplete is called.
 */
package com.tencent.assistant.component.txscrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

public class TXGetMoreListView extends TXRefreshListView implements AbsListView.OnScrollListener
{
	protected TXRefreshScrollViewBase.RefreshState refreshState = TXRefreshScrollViewBase.RefreshState.RESET;
	protected int scrollState = SCROLL_STATE_IDLE;		
	/**
	 * Updated by each onScroll and read when scrolling becomes idle. A load therefore starts only
	 * after the list comes to rest at its end, not during a fling.
	 */
	private boolean atBottom = false;

	public TXGetMoreListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}
	
	/**
	 * Neither edge is pulled: more data comes through the footer inside the list.
	 */
	@Override
	protected void resetHeaderView()
	{
		headerLoadingView = null;
		footerLoadingView = null;
		refreshLoadingViewsSize();
	}

	@Override
	protected void onReset() {
		// Clears the pending state so the reset does not run a deferred stage.
		pendingState = null;
		completeReset();
	}

	@Override
	public void onRefreshComplete(boolean isRefreshSuccess)
	{
		// Same table as the expandable list's setRefreshFinished: a failure in REFRESHING or RESET
		// leads to REFRESH_LOAD_FINISH, and any call in REFRESH_LOAD_FINISH returns to RESET.
		if (refreshState == TXRefreshScrollViewBase.RefreshState.REFRESHING)
		{
			if (isRefreshSuccess)
			{
				refreshState = TXRefreshScrollViewBase.RefreshState.RESET;
			}
			else
			{
				refreshState = TXRefreshScrollViewBase.RefreshState.REFRESH_LOAD_FINISH;
			}
		}
		else if (refreshState == TXRefreshScrollViewBase.RefreshState.REFRESH_LOAD_FINISH)
		{
			refreshState = TXRefreshScrollViewBase.RefreshState.RESET;
		}
		else if (refreshState == TXRefreshScrollViewBase.RefreshState.RESET)
		{
			if (!isRefreshSuccess)
			{
				refreshState = TXRefreshScrollViewBase.RefreshState.REFRESH_LOAD_FINISH;
			}
		}

		updateFooterState();
	}
	
	@Override
	public void addHeaderView(View view) {
		ListView lv = (ListView) contentView;
		lv.addHeaderView(view);
	}
	
	public int getHeaderCount() {
		return ((ListView) contentView).getHeaderViewsCount();
	}
	
	protected void updateFooterState()
	{
		if (footerLayout != null)
		{
			switch (refreshState)
			{
			case RESET:
				footerLayout.showNormal();
				break;
			case REFRESH_LOAD_FINISH:
				footerLayout.showFinished();
				break;
			case REFRESHING:
				footerLayout.showRefreshing();
				break;
			default:
				break;
			}
		}
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		this.scrollState = scrollState;
		if(scrollState == SCROLL_STATE_IDLE && atBottom)
		{
			if(refreshState == TXRefreshScrollViewBase.RefreshState.RESET)
			{
				// scrolling stopped at the end: ask the listener for more data
				if (refreshListener != null)
				{
					// The listener is called before the state becomes REFRESHING, so a synchronous
					// onRefreshComplete here would be overwritten.
					refreshListener.onRefresh(TXScrollViewBase.ScrollState.ScrollState_FromEnd);
				}
				refreshState = TXRefreshScrollViewBase.RefreshState.REFRESHING;
				updateFooterState();
			}
		}
	}
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
		if(contentView != null)
		{
			atBottom = isAtEnd();
		}
	}
	
	@Override
	protected ListView createListView(Context context)
	{
		ListView lv = new ListView(context);

		// With mode NONE there is no footer and no scroll listener, so atBottom never changes and
		// no load is ever requested.
		if (scrollMode != ScrollMode.NONE)
		{
			footerLayout = createLoadingLayout(context, ScrollMode.PULL_FROM_END);
			footerLayout.setVisibility(VISIBLE);
			lv.addFooterView(footerLayout);
			lv.setOnScrollListener(this);
		}

		return lv;
	}

	@Override
	protected View createView(Context context)
	{
		return createListView(context);
	}
	
}
