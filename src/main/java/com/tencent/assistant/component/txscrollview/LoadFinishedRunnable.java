package com.tencent.assistant.component.txscrollview;

/**
 * Ends the refresh after its result has been on screen for a while. An empty result means there
 * is nothing more to load.
 */
class LoadFinishedRunnable implements Runnable
{
	final TXRefreshGetMoreListView owner;
	final boolean isEmpty;

	LoadFinishedRunnable(TXRefreshGetMoreListView owner, boolean isEmpty)
	{
		this.owner = owner;
		this.isEmpty = isEmpty;
	}

	@Override
	public void run()
	{
		owner.onRefreshComplete(!isEmpty);
	}
}
