/*
 * Holds the title, icon, divider and container views of a plain settings row.
 */
package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class SettingViewHolder {
   final SettingAdapter adapter;

   SettingViewHolder(SettingAdapter owner) {
		adapter = owner;
	}

	TextView title;
   ImageView icon;
   View divider;
   View container;

}
