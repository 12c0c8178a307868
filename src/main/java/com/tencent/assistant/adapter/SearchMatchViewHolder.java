/*
 * Groups the views of one search-match app row with the owning adapter. These include name, plain
 * and app icons, subtitle, badge, rating, category, size, version, download count, tag, divider
 * and state button.
 */
package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.RatingView;

class SearchMatchViewHolder {
   final SearchMatchAdapter adapter;

   SearchMatchViewHolder(SearchMatchAdapter owner) {
		adapter = owner;
	}

	TextView name;
   ImageView icon;
   AppIconView appIcon;
   TextView subtitle;
   ImageView badge;
   RatingView rating;
   TextView category;
   TextView size;
   TextView version;
   TextView downloadCount;
   ImageView tag;
   View divider;
   AppStateButton stateButton;

}
