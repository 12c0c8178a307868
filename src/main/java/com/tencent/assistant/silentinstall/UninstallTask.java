/*
 * Runnable that queues an action -1 TaskBean for the package; TaskExecutor runs it as a
 * SilentInstallTask, and InstallResultCallback treats the result as an uninstall.
 */
package com.tencent.assistant.silentinstall;

class UninstallTask
  implements Runnable
{
  final SilentInstallManager manager;
  final String packageName;

  UninstallTask(SilentInstallManager installManager, String pkgName)
  {
    this.manager = installManager;
    this.packageName = pkgName;
  }

  @Override
  public void run()
  {
    this.manager.submitTask(new TaskBean(0, -1, this.packageName));
  }
}
