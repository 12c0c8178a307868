package com.tencent.assistant.silentinstall;

import com.tencent.assistant.download.DownloadInfo;

import java.util.List;

/**
 * Runs on a temporary thread and installs items in list order. Every item must be a DownloadInfo
 * and keeps its own secondary flag. A null or empty list does nothing.
 */
class BatchInstallTask
  implements Runnable
{
  final boolean forceInstall;
  final List list;
  final SilentInstallManager manager;

  BatchInstallTask(SilentInstallManager paramSilentInstallManager, List paramList, boolean paramBoolean)
  {
    this.manager = paramSilentInstallManager;
    this.list = paramList;
    this.forceInstall = paramBoolean;
  }

  @Override
  public void run()
  {
    if ((this.list != null) && (!this.list.isEmpty()))
      for (int i = 0; i < this.list.size(); i++)
      {
        DownloadInfo localDownloadInfo = (DownloadInfo)this.list.get(i);
        boolean bool = localDownloadInfo.hasSecondaryFlag();
        this.manager.installFromDownload(localDownloadInfo, this.forceInstall, bool);
      }
  }
}
