/*
 * A Runnable that makes the owning SearchMatchAdapter notify that its data changed when run.
 */
package com.tencent.assistant.adapter;

class SearchMatchRefreshTask implements Runnable {
	final SearchMatchAdapter adapter;

	SearchMatchRefreshTask(SearchMatchAdapter owner) {
		adapter = owner;
	}

	@Override
   public void run() {
      adapter.notifyDataSetChanged();
   }
}
