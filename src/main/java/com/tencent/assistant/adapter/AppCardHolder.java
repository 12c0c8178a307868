/*
 * Groups the view references of one card-style app row with a final link to the owning
 * AppTabRecommendAdapter; the code shown only stores them and binds nothing itself.
 */
package com.tencent.assistant.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.assistant.component.AppIconView;
import com.tencent.assistant.component.AppStateButton;
import com.tencent.assistant.component.txscrollview.TXImageView;

class AppCardHolder
{
  ImageView sortNumImage;
  TXImageView picView;
  ImageView tagImage;
  AppIconView appIcon;
  AppStateButton stateButton;
  TextView appNameText;
  TextView downloadTimesText;
  ImageView flagImage;
  TextView sizeText;
  TextView scoreText;
  TextView descText;
  /**
   * Fixed at construction and never reassigned.
   */
  final AppTabRecommendAdapter adapter;

  AppCardHolder(AppTabRecommendAdapter owner)
  {
    this.adapter = owner;
  }
}
