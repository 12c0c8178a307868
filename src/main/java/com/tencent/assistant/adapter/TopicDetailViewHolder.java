/*
 * Holds the views of one special-topic detail app row with the owning adapter. These include name,
 * plain and app icons, subtitle, badge text, rating, category, size, version, download count,
 * state button, picture and divider.
 */
package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.RatingView;
import com.tencent.assistant.component.txscrollview.TXImageView;

class TopicDetailViewHolder {
   final SpecailTopicDetailAdapter adapter;

   TopicDetailViewHolder(SpecailTopicDetailAdapter owner) {
		adapter = owner;
	}

	TextView name;
   ImageView icon;
   AppIconView appIcon;
   TextView subtitle;
   TextView badge;
   RatingView rating;
   TextView category;
   TextView size;
   TextView version;
   TextView downloadCount;
   AppStateButton stateButton;
   TXImageView picture;
   View divider;
}
