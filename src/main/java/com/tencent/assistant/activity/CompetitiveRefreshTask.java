/*
 * Builds and fills the competitive list. The error stub and list view are set up before the list
 * is refreshed and the download state is applied.
 */
package com.tencent.assistant.activity;

class CompetitiveRefreshTask
  implements Runnable
{
  final CompetitiveTabActivity activity;

  CompetitiveRefreshTask(CompetitiveTabActivity competitiveTabActivity)
  {
    activity = competitiveTabActivity;
  }

  @Override
  public void run()
  {
    activity.initErrorStub();
    activity.initListView();
    activity.refreshListView();
    activity.onDownloadChanged();
  }
}
