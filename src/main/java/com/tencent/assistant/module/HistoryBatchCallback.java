/*
 * Hands an AppDetailListener the next batch of the manager's hot words and removes that batch from
 * the shared list. deliverBatch copies at most displayCount words from the front, passes them to
 * onListPage with code 0, then drops them from hotWords. For example, 12 words with a displayCount
 * of 5 gives words 0 to 4 and leaves 7. When dispatched to several listeners, each listener gets a
 * different batch.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.AppDetailListener;
import com.tencent.assistant.module.listener.ListenerAction;

import java.util.ArrayList;

class HistoryBatchCallback implements ListenerAction {
	final SearchHotWordManager manager;
	
	HistoryBatchCallback(SearchHotWordManager manager) {
		this.manager = manager;
	}
	
	/* (non-Javadoc)
	 * @see com.tencent.assistant.module.listener.ListenerAction#accept(java.lang.Object)
	 */
	@Override
	public void accept(Object listener) {
		deliverBatch((AppDetailListener)listener); 
	}

	public void deliverBatch(AppDetailListener listener) {
		ArrayList newList = new ArrayList();
		if(manager.hotWords.size() > SearchHotWordManager.displayCount)
		{
			for(int index = 0; index < SearchHotWordManager.displayCount; index ++)
			{
				newList.add(manager.hotWords.get(index));
			}
		}
		else
		{
			newList.addAll(manager.hotWords);
		}
		listener.onListPage(newList, 0);
		

		if(manager.hotWords.size() > SearchHotWordManager.displayCount)
		{
			for(String word : (ArrayList<String>) newList){
				manager.hotWords.remove(word);
			}
		}
		else{
			// At or below displayCount the whole list was handed out, so clearing it has the same
			// effect as removing each word.
			manager.hotWords.clear();
		}
	}
	
}
