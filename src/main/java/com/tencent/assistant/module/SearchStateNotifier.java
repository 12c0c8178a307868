/*
 * Reports a failed search request to an AppDetailListener. It passes the error code as the second
 * argument, -1 and nulls for the result fields, and the loader's hasMore as read at delivery, not
 * at the time of failure.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.AppDetailListener;
import com.tencent.assistant.module.listener.ListenerAction;

class SearchStateNotifier implements ListenerAction {
	final SearchLoader owner;
	final int seq;
	final int type;
	final boolean firstPage;

	SearchStateNotifier(SearchLoader loader, int seqId, int errorCode,
			boolean isFirst) {
		owner = loader;
		seq = seqId;
		type = errorCode;
		firstPage = isFirst;
	}

	/* (non-Javadoc)
	 * @see com.tencent.assistant.module.listener.ListenerAction#accept(java.lang.Object)
	 */
	@Override
	public void accept(Object listener) {
		deliver((AppDetailListener) listener);
	}

	public void deliver(AppDetailListener listener) {
		listener.onAppDetail(seq, type, firstPage, -1, null, this.owner.hasMore,
				null, null);
	}
}
