package com.tencent.assistant.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Views of the search-match footer row. Only the adapter is set at construction.
 */
class SearchMatchFooterHolder {
   final SearchMatchAdapter adapter;

   SearchMatchFooterHolder(SearchMatchAdapter searchMatchAdapter) {
		adapter = searchMatchAdapter;
	}

	ImageView icon;
   TextView title;
   ImageView arrow;

}
