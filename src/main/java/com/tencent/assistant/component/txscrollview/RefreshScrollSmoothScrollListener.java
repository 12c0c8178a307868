/*
 * After a smooth scroll of a TXRefreshScrollViewBase finishes, this hands the owner's current
 * scroll state to its refresh listener, provided one is set.
 */
package com.tencent.assistant.component.txscrollview;

class RefreshScrollSmoothScrollListener implements TXScrollViewBase.ISmoothScrollRunnableListener {

	final TXRefreshScrollViewBase owner;
	
	RefreshScrollSmoothScrollListener(TXRefreshScrollViewBase owner) {
		this.owner = owner;
	}
	
	@Override
	public void onSmoothScrollFinished() {
		
		if (null != owner.refreshListener) {
			owner.refreshListener.onRefresh(owner.currentScrollState);
		}
	}

}
