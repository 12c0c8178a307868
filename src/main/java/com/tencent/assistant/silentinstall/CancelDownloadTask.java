/*
 * Runnable that asks DownloadMiddleResolver to retry the download for the stored package name, but
 * only while the dialog manager holds a current task.
 */
package com.tencent.assistant.silentinstall;

import com.tencent.assistant.download.DownloadMiddleResolver;

class CancelDownloadTask
  implements Runnable
{
  final InstallUninstallDialogManager manager;
  final String packageName;

  CancelDownloadTask(InstallUninstallDialogManager dialogManager, String pkgName)
  {
    this.manager = dialogManager;
    this.packageName = pkgName;
  }

  @Override
  public void run()
  {
    if (this.manager.task != null)
      DownloadMiddleResolver.retryDownload(this.packageName);
  }
}
