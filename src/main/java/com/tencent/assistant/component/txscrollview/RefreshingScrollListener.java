package com.tencent.assistant.component.txscrollview;

/**
 * Asks the refresh listener for data once the slide into the refreshing position is over.
 */
class RefreshingScrollListener implements TXScrollViewBase.ISmoothScrollRunnableListener
{
	final TXRefreshScrollViewBase owner;

	RefreshingScrollListener(TXRefreshScrollViewBase owner)
	{
		this.owner = owner;
	}

	@Override
	public void onSmoothScrollFinished()
	{
		owner.callRefreshListener();
	}
}
