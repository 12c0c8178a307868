/*
 * Delivers one search page to an AppDetailListener. It passes the request id, 0 as the second
 * argument, the first-page flag, the response's correctIndex and correctList, hasMore, this page's
 * items only (not the accumulated resultList) and the loader's appDetail.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.AppDetailListener;
import com.tencent.assistant.module.listener.ListenerAction;

class SearchResultNotifier implements ListenerAction {
	final SearchResultTask task;
	
	SearchResultNotifier(SearchResultTask _task) {
		task = _task; 
	}

	/* (non-Javadoc)
	 * @see com.tencent.assistant.module.listener.ListenerAction#accept(java.lang.Object)
	 */
	@Override
	public void accept(Object listener) {
		deliver((AppDetailListener) listener); 
	}

	public void deliver(AppDetailListener listener) {
		listener.onAppDetail(task.requestSeq, 0, task.firstPage,
				task.response.correctIndex, task.response.correctList, task.hasMore, task.list,
				task.owner.appDetail);
	}
}
