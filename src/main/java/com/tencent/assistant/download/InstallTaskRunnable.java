/*
 * Background half of event 1009: tryInstall checks whether the task's downloaded file is ready. On
 * success the task is marked SUCC and saved, and event 1005 is posted so the UI thread installs
 * it; on failure retryDownload restarts the download.
 */
package com.tencent.assistant.download;

import android.text.TextUtils;

import com.tencent.assistant.manager.DownloadProxy;

class InstallTaskRunnable
  implements Runnable
{
  final DownloadMiddleResolver owner;
  final String packageName;

  InstallTaskRunnable(DownloadMiddleResolver owner, String packageName)
  {
    this.owner = owner;
    this.packageName = packageName;
  }

  @Override
  public void run()
  {
    if (TextUtils.isEmpty(this.packageName))
      return;
    if (DownloadMiddleResolver.tryInstall(this.packageName))
    {
      DownloadInfo info = DownloadProxy.getInstance().getTask(this.packageName);
      if (info != null)
      {
        info.fileSize = System.currentTimeMillis();
        info.downloadState = SimpleDownloadInfo.DownloadState.SUCC;
        DownloadProxy.getInstance().saveTask(info);
        // Posting through the shared static handler needs a DownloadMiddleResolver to have been
        // constructed already.
        DownloadMiddleResolver.uiHandler.sendMessage(DownloadMiddleResolver.uiHandler.obtainMessage(1005, this.packageName));
      }
    }
    else
    {
      DownloadMiddleResolver.retryDownload(this.packageName);
    }
  }
}
