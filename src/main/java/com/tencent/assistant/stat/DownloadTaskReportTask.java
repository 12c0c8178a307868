/*
 * Runnable that walks a list of DownloadInfo objects in order and records an install start for
 * each through StatAppInstallManager, giving every one the same force flag.
 */
package com.tencent.assistant.stat;

import com.tencent.assistant.download.DownloadInfo;

import java.util.List;

class DownloadTaskReportTask
implements Runnable
{
  DownloadTaskReportTask(StatAppInstallManager manager, List tasks, boolean forceInstall)
  {
    owner = manager;
    items = tasks;
    force = forceInstall;
  }

  @Override
  public void run()
  {
    for (int i = 0; i < items.size(); i++)
    {
      DownloadInfo info = (DownloadInfo)items.get(i);
      owner.reportDownloadTask(info, force);
    }
  }

  final StatAppInstallManager owner;
  final List items;
  final boolean force;
}
