package com.tencent.assistant.component.invalidater;

import android.widget.AbsListView;

/**
 * Scroll listener of a list that holds back invalidate messages while the list is moving and
 * delivers them once it comes to rest.
 */
public class ListViewScrollListener extends CommonViewInvalidater implements AbsListView.OnScrollListener
{
	private int scrollState = SCROLL_STATE_IDLE;

	@Override
	protected boolean isReadyToDispatch()
	{
		return scrollState == SCROLL_STATE_IDLE;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState)
	{
		this.scrollState = scrollState;
		if (scrollState == SCROLL_STATE_IDLE)
		{
			flushPending();
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
	{
	}
}
