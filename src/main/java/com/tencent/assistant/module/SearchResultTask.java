/*
 * Runnable, sent through SearchLoader.postToMain, that merges one page of items into the loader's
 * resultList and then queues a SearchResultNotifier.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.protocol.jce.SearchResponse;

import java.util.ArrayList;

class SearchResultTask implements Runnable {
	final SearchLoader owner;
	final boolean firstPage;
	final SearchResponse response;
	final ArrayList list;
	final int requestSeq;
	final boolean hasMore;
	
	SearchResultTask(SearchLoader Loader, boolean page, SearchResponse rsp, ArrayList list,
			int seqId, boolean more){
		owner = Loader;
		firstPage = page;
		response = rsp;
		this.list = list;
		requestSeq = seqId;
		hasMore = more;
	}
	
	public void run() {
		// A first page clears earlier results and takes the response's appDetail; later pages keep
		// the appDetail from the first page.
		if (firstPage) {
			owner.resultList.clear();
			owner.appDetail = response.appDetail;
		}
		owner.resultList.addAll(list);
		owner.addCallback(new SearchResultNotifier(this));
	}
}
