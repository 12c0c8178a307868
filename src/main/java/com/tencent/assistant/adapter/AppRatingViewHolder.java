package com.tencent.assistant.adapter;

import android.widget.TextView;

import com.tencent.assistant.component.RatingView;

/**
 * Views of a comment row: stars, nickname, content, device info and publish time.
 */
class AppRatingViewHolder {
    RatingView ratingView;
    TextView nickNameView;
    TextView contentView;
    TextView deviceInfoView;
    TextView publishTimeView;
}
