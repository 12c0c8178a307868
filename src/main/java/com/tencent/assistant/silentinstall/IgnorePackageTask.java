/*
 * Runnable that stops the download task for the stored package name through DownloadProxy, passing
 * true as the second argument, but only while the dialog manager holds a current task.
 */
package com.tencent.assistant.silentinstall;

import com.tencent.assistant.manager.DownloadProxy;

class IgnorePackageTask
  implements Runnable
{
  final InstallUninstallDialogManager manager;
  final String packageName;

  IgnorePackageTask(InstallUninstallDialogManager dialogManager, String pkgName)
  {
    this.manager = dialogManager;
    this.packageName = pkgName;
  }

  @Override
  public void run()
  {
    if (this.manager.task != null)
      DownloadProxy.getInstance().stopTask(this.packageName, true);
  }
}
