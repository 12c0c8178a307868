package com.tencent.assistant.adapter;

/**
 * Row holder with an app part and a footer part. The constructor sets neither.
 */
class SearchMatchItemHolder {

   final SearchMatchAdapter adapter;

   SearchMatchItemHolder(SearchMatchAdapter searchMatchAdapter) {
		adapter = searchMatchAdapter;
	}

	SearchMatchViewHolder appHolder;
   SearchMatchFooterHolder footerHolder;

}
