/*
 * Runs one install on the executor thread. It reports the start, tries a silent install with
 * arguments, and retries once with the plain silent install if that fails. It then reports the
 * final code and returns it. When external storage is mounted and not emulated, and the APK's
 * install location is not 1, " -s" is added to the "-r" arguments.
 */
package com.tencent.assistant.silentinstall;

import android.content.Context;
import android.os.Environment;

import com.tencent.assistant.utils.DeviceUtils;
import com.tencent.assistant.utils.XLog;

public class InstallTask extends PackageTask
{
  public InstallTask(Context taskContext, TaskBean task, TaskCallback taskCallback)
  {
    super(taskContext, task, taskCallback);
  }

  public Integer install()
  {
    String args = "-r";
    // callback may be null, so each call to it is guarded.
    if (this.callback != null)
      this.callback.onInstallStart(this.bean);
    int i = ApkInstallLocation.getInstallLocation(this.bean.filePath);
    // Example: an APK with install location 1 takes the "-r"-only branch below even when a
    // physical card is mounted.
    if ((Environment.getExternalStorageState().equals("mounted")) && (!DeviceUtils.isSdCardEmulated()) && (i != 1))
    {
      String sdCardArgs = args + " -s";
      XLog.v("PackageTask", this.bean.filePath + ", param '" + sdCardArgs);
      int j = PackageUtils.installSilentWithArgs(this.context, this.bean.filePath, sdCardArgs);
      if (j != PackageUtils.INSTALL_SUCCEEDED)
      {
        XLog.v("PackageTask", "installFailed with param '" + sdCardArgs + "', return code:" + j + ", try again");
        // The fallback result replaces the first code, so the callback and the caller see only the
        // second attempt's code.
        j = PackageUtils.installSilent(this.context, this.bean.filePath);
      }
      if (this.callback != null)
        this.callback.onInstallResult(j, this.bean);
      XLog.d("PackageTask", "install retCode:" + j);
      return Integer.valueOf(j);
    }
    XLog.v("PackageTask", this.bean.filePath + ", param '" + args);
    int k = PackageUtils.installSilentWithArgs(this.context, this.bean.filePath, args);
    if (k != PackageUtils.INSTALL_SUCCEEDED)
    {
      XLog.v("PackageTask", "installFailed with param '" + args + "', return code:" + k + ", try again");
      k = PackageUtils.installSilent(this.context, this.bean.filePath);
    }
    if (this.callback != null)
      this.callback.onInstallResult(k, this.bean);
    XLog.d("PackageTask", "install retCode:" + k);
    return Integer.valueOf(k);
  }

  @Override
  public Object call()
  {
    return install();
  }
}
