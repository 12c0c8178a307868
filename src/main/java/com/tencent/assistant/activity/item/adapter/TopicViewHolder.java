/*
 * Caches the child views of one app item row. TopicAdapter.getView looks them up once when it
 * inflates the row and reuses them whenever that row view is recycled, so binding avoids repeated
 * findViewById calls.
 */
package com.tencent.assistant.activity.item.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.RatingView;

class TopicViewHolder {
	AppIconView appIcon;
	TextView nameText;
	AppStateButton stateButton;
	RatingView ratingView;
	TextView downloadTimesText;
	TextView descText;
	TextView sizeText;
	View updateSizeInfo;
	TextView sumSizeText;
	TextView scoreSizeText;
	ImageView sortNumImage;
	TextView sortNumText;
	final TopicAdapter adapter;

	TopicViewHolder(TopicAdapter adapter) {
		this.adapter = adapter;
	}
}
