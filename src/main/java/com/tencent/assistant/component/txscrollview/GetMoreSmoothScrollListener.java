/*
 * Once a smooth scroll of a TXRefreshGetMoreListView ends, this passes the owner's current scroll
 * state to its refresh listener, if one is set.
 */
package com.tencent.assistant.component.txscrollview;

class GetMoreSmoothScrollListener implements TXScrollViewBase.ISmoothScrollRunnableListener {

	final TXRefreshGetMoreListView owner;
	
	GetMoreSmoothScrollListener(TXRefreshGetMoreListView owner) {
		this.owner = owner;
	}
	
	@Override
	public void onSmoothScrollFinished() {
		
		if (null != owner.refreshListener) {
			owner.refreshListener.onRefresh(owner.currentScrollState);
		}
	}

}
