/*
 * Groups the view references of one list-style app row, including rating, size and description
 * views, with a final link to the owning AppTabRecommendAdapter; the code shown only stores them.
 */
package com.tencent.assistant.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.RatingView;

class AppItemHolder
{
  ImageView flagImage;
  TextView titleText;
  AppIconView appIcon;
  TextView nameText;
  RatingView ratingView;
  TextView downloadTimesText;
  AppStateButton stateButton;
  View updateSizeLayout;
  TextView sumSizeText;
  TextView scoreText;
  TextView sizeText;
  TextView descText;
  final AppTabRecommendAdapter adapter;

  AppItemHolder(AppTabRecommendAdapter owner)
  {
    this.adapter = owner;
  }
}
