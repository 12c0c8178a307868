package com.tencent.assistant.activity;

class CategoryRefreshTask
  implements Runnable
{
  final CategoryLocalApkListener listener;

  CategoryRefreshTask(CategoryLocalApkListener paramCategoryLocalApkListener)
  {
    listener = paramCategoryLocalApkListener;
  }

  @Override
  public void run()
  {
    // Each adapter is refreshed only if it exists and the activity is not finishing. Either
    // adapter may be skipped on its own.
    if ((listener.activity.adapter != null) && (!listener.activity.isFinishing()))
      listener.activity.adapter.notifyDataSetChanged();
    if ((listener.activity.secondAdapter != null) && (!listener.activity.isFinishing()))
      listener.activity.secondAdapter.notifyDataSetChanged();
  }
}
