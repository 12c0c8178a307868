/*
 * Listener action that, for each AppDetailListener it is handed, calls onListPage with a null list
 * and the code fixed at construction, so listeners get an outcome code with no data.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.AppDetailListener;
import com.tencent.assistant.module.listener.ListenerAction;

class CodeCallback implements ListenerAction {
	final SearchHotWordManager manager;
	final int code;
	CodeCallback(SearchHotWordManager manager, int _code) {
		this.manager = manager;
		code = _code;
	}
	
	/* (non-Javadoc)
	 * @see com.tencent.assistant.module.listener.ListenerAction#accept(java.lang.Object)
	 */
	@Override
	public void accept(Object listener) {
		deliver((AppDetailListener)listener); 
	}
	
	public void deliver(AppDetailListener listener) {
		listener.onListPage(null, code);
	}
}
