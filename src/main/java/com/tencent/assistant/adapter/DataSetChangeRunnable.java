/*
 * Runnable that calls notifyDataSetChanged on the adapter passed at construction.
 */
package com.tencent.assistant.adapter;

class DataSetChangeRunnable
  implements Runnable
{
  final AppTabRecommendAdapter adapter;

  DataSetChangeRunnable(AppTabRecommendAdapter owner)
  {
    this.adapter = owner;
  }

  public void run()
  {
    this.adapter.notifyDataSetChanged();
  }
}
