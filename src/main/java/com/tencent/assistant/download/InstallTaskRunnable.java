package com.tencent.assistant.download;

import android.text.TextUtils;

import com.tencent.assistant.manager.DownloadProxy;

class InstallTaskRunnable
  implements Runnable
{
  final DownloadMiddleResolver owner;
  final String packageName;

  InstallTaskRunnable(DownloadMiddleResolver paramDownloadMiddleResolver, String paramString)
  {
    this.owner = paramDownloadMiddleResolver;
    this.packageName = paramString;
  }

  @Override
  public void run()
  {
    if (TextUtils.isEmpty(this.packageName))
      return;
    if (DownloadMiddleResolver.tryInstall(this.packageName))
    {
      DownloadInfo localDownloadInfo = DownloadProxy.getInstance().getTask(this.packageName);
      if (localDownloadInfo != null)
      {
        localDownloadInfo.fileSize = System.currentTimeMillis();
        localDownloadInfo.downloadState = SimpleDownloadInfo.DownloadState.SUCC;
        DownloadProxy.getInstance().saveTask(localDownloadInfo);
        DownloadMiddleResolver.uiHandler.sendMessage(DownloadMiddleResolver.uiHandler.obtainMessage(1005, this.packageName));
      }
    }
    else
    {
      DownloadMiddleResolver.retryDownload(this.packageName);
    }
  }
}
