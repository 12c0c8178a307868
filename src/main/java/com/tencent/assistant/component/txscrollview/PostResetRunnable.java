package com.tencent.assistant.component.txscrollview;

/**
 * Finishes a reset after the slide back to the content.
 */
class PostResetRunnable implements Runnable
{
	final TXRefreshScrollViewBase owner;

	PostResetRunnable(TXRefreshScrollViewBase owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		owner.completeReset();
	}
}
