package com.tencent.assistant.activity;

import android.widget.BaseAdapter;

class CategoryRefreshTask
  implements Runnable
{
  final CategoryLocalApkListener listener;

  CategoryRefreshTask(CategoryLocalApkListener categoryLocalApkListener)
  {
    listener = categoryLocalApkListener;
  }

  @Override
  public void run()
  {
    // The page adapters are refreshed only while the activity is not finishing.
    if (listener.activity.isFinishing())
      return;
    for (Object adapter : listener.activity.adapters)
      ((BaseAdapter) adapter).notifyDataSetChanged();
  }
}
