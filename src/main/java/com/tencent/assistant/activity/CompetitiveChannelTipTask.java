/*
 * Shows the bubble tip on the competitive tab. Before that, a non-system install that has a
 * pending tip and pending updates gets a text naming the updates not yet installed.
 */
package com.tencent.assistant.activity;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.silentinstall.PackageUtils;
import qd.tencent.assistant.module.timer.job.AutoUpdateManager;

class CompetitiveChannelTipTask
  implements Runnable
{
  final CompetitiveTabActivity activity;

  CompetitiveChannelTipTask(CompetitiveTabActivity competitiveTabActivity)
  {
    activity = competitiveTabActivity;
  }

  @Override
  public void run()
  {
    if (!PackageUtils.isSystemApp(activity))
    {
      AutoUpdateManager autoUpdateManager = AutoUpdateManager.getInstance();
      if ((autoUpdateManager.isWaitingPopTips()) && (autoUpdateManager.hasPendingUpdates()))
      {
        String badge = autoUpdateManager.getNotInstallBadge();
        // The waiting flag is cleared before the text is set, so the custom text is built at most
        // once per pending tip.
        AutoUpdateManager.getInstance().clearWaitingPopTips();
        if (badge != null)
          activity.bubbleView.setText(activity.getResources().getString(R.string.channel_auto_update_no_install_tips, new Object[] { badge }));
      }
    }
    // The bubble is shown in every case. When no new text was set, it keeps whatever text it
    // already had.
    activity.bubbleView.setVisibility(0);
  }
}
