/*
 * Pairs an item holder and a card holder with their owning adapter.
 */
package com.tencent.assistant.adapter;

class RecommendViewHolder
{
  AppItemHolder itemHolder;
  AppCardHolder cardHolder;
  final AppTabRecommendAdapter adapter;

  RecommendViewHolder(AppTabRecommendAdapter owner)
  {
    this.adapter = owner;
  }
}
