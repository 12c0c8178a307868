/*
 * After any local APK state change, posts a CategoryRefreshTask to the UI thread so that the
 * category pages' adapters are refreshed.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.localres.callback.LocalApkListenerAdapter;
import com.tencent.assistant.localres.model.LocalApkInfo;

class CategoryLocalApkListener extends LocalApkListenerAdapter
{
  final CategoryTabActivityBase activity;

  CategoryLocalApkListener(CategoryTabActivityBase categoryTabActivity)
  {
    activity = categoryTabActivity;
  }

  @Override
  public void onApkStateChanged(LocalApkInfo apkInfo, int state)
  {
    // The changed APK and its new state are not passed on; every page is refreshed whatever
    // changed.
    activity.runOnUiThread(new CategoryRefreshTask(this));
  }
}
