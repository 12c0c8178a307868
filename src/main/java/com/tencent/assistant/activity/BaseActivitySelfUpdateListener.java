/*
 * Handles a self-update check result: either a prompt dialog is shown or a silent update is
 * started.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.Global;
import com.tencent.assistant.manager.SelfUpdateManager;
import com.tencent.assistant.module.listener.EmptySelfUpdateListener;
import com.tencent.assistant.utils.XLog;

class BaseActivitySelfUpdateListener extends EmptySelfUpdateListener
{
  final BaseActivity activity;

  BaseActivitySelfUpdateListener(BaseActivity baseActivity)
  {
    activity = baseActivity;
  }

  @Override
  public void onSelfUpdate(int seq, int errorCode, SelfUpdateManager.SelfUpdateInfo updateInfo)
  {
    // A null result ends here, so neither the dialog nor the silent update runs. The seq and
    // errorCode arguments are never read.
    if (updateInfo == null)
    {
      XLog.v("BaseActivity", "update Info is null");
      return;
    }
    if (Global.isDevBuild())
      XLog.v("BaseActivity", "isNeedShowDiloag:" + SelfUpdateManager.getInstance().shouldUpdate() + ", right activity:" + activity.isRightActivity());
    // When shouldUpdate is true the user is asked through the dialog. Otherwise the update starts
    // with no prompt, in SILENT mode.
    if (SelfUpdateManager.getInstance().shouldUpdate())
    {
      activity.showSelfUpdateDialog();
      return;
    }
    SelfUpdateManager.getInstance().startUpdate(SelfUpdateManager.SelfUpdateType.SILENT);
  }
}
