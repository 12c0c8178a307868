/*
 * Groups the views of one rating-style row of the competitive list, from icon and name through
 * rating, price and state button to the divider. It also keeps the owning adapter, the only field
 * set on construction; the view fields start null.
 */
package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.RatingView;

class CompetitiveRatingHolder {
	final CompetitiveAdapter adapter;
	ImageView iconView;
	AppIconView appIconView;
	TextView nameText;
	TextView sizeText;
	RatingView ratingView;
	TextView downloadCountText;
	TextView categoryText;
	TextView priceText;
	AppStateButton stateButton;
	TextView extraText;
	TextView timeText;
	View divider;
	
    CompetitiveRatingHolder(CompetitiveAdapter adapter) {
        this.adapter = adapter;
    }
}
