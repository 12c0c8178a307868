/*
 * When the local APK list has loaded, posts a CompetitiveListRefreshTask to the UI thread. The
 * loaded list itself is not used.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.localres.callback.LocalApkListenerAdapter;

import java.util.List;

class CompetitiveListListener extends LocalApkListenerAdapter
{
  final CompetitiveTabActivity activity;

  CompetitiveListListener(CompetitiveTabActivity competitiveTabActivity)
  {
    activity = competitiveTabActivity;
  }

  @Override
  public void onApkListLoaded(List apkList)
  {
    activity.runOnUiThread(new CompetitiveListRefreshTask(this));
  }
}
