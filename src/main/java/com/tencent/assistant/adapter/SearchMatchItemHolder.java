/*
 * Pairs an app-row holder and a footer holder for one search-match list item.
 */
package com.tencent.assistant.adapter;

class SearchMatchItemHolder {

   final SearchMatchAdapter adapter;

   SearchMatchItemHolder(SearchMatchAdapter owner) {
		adapter = owner;
	}

	SearchMatchViewHolder appHolder;
   SearchMatchFooterHolder footerHolder;

}
