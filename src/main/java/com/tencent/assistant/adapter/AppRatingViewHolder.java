package com.tencent.assistant.adapter;

import android.widget.TextView;

import com.tencent.assistant.component.RatingView;

/**
 * Views of a rating row: stars, name, count, size and date.
 */
class AppRatingViewHolder {
    RatingView ratingView;
    TextView nameView;
    TextView countView;
    TextView sizeView;
    TextView dateView;
}
