package com.tencent.assistant.adapter;

/**
 * Posted to redraw the search-match list; each run rebinds every row.
 */
class SearchMatchRefreshTask implements Runnable {
	final SearchMatchAdapter adapter;

	SearchMatchRefreshTask(SearchMatchAdapter searchMatchAdapter) {
		adapter = searchMatchAdapter;
	}

	@Override
   public void run() {
      adapter.notifyDataSetChanged();
   }
}
