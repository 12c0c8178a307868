/*
 * Runs a batch install off the calling thread, handing each download in the list to
 * SilentInstallManager.installFromDownload with one shared force flag.
 */
package com.tencent.assistant.silentinstall;

import com.tencent.assistant.download.DownloadInfo;

import java.util.List;

class BatchInstallTask
  implements Runnable
{
  final boolean forceInstall;
  final List list;
  final SilentInstallManager manager;

  BatchInstallTask(SilentInstallManager installManager, List downloads, boolean force)
  {
    this.manager = installManager;
    this.list = downloads;
    this.forceInstall = force;
  }

  @Override
  public void run()
  {
    // A null or empty list does nothing, and each element must be a DownloadInfo or the cast
    // throws.
    if ((this.list != null) && (!this.list.isEmpty()))
      for (int i = 0; i < this.list.size(); i++)
      {
        DownloadInfo info = (DownloadInfo)this.list.get(i);
        // Each download's secondary flag decides whether its install is silent; dispatchTask
        // clears that flag when the pre-install checks fail.
        boolean silent = info.hasSecondaryFlag();
        this.manager.installFromDownload(info, this.forceInstall, silent);
      }
  }
}
