/*
 * Holds the icon, title and arrow views of a search-match footer row, tied to its adapter.
 */
package com.tencent.assistant.adapter;

import android.widget.ImageView;
import android.widget.TextView;

class SearchMatchFooterHolder {
   final SearchMatchAdapter adapter;

   SearchMatchFooterHolder(SearchMatchAdapter owner) {
		adapter = owner;
	}

	ImageView icon;
   TextView title;
   ImageView arrow;

}
