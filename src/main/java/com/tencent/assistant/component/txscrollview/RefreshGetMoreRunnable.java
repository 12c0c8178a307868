/*
 * When run, this tells the owner's refresh listener, if one is set, that a refresh was triggered
 * from the end of the scroll range.
 */
package com.tencent.assistant.component.txscrollview;

class RefreshGetMoreRunnable implements Runnable {
	
	final TXRefreshGetMoreListView owner;
	
	RefreshGetMoreRunnable(TXRefreshGetMoreListView owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		if (owner.refreshListener != null) {
			owner.refreshListener.onRefresh(TXScrollViewBase.ScrollState.ScrollState_FromEnd);
		}
	}

}
