package com.tencent.assistant.download;

import android.content.Intent;

import com.qq.AppService.AstApp;

import qd.tencent.assistant.util.DesCipher;

class DownloadCompleteBroadcastRunnable
  implements Runnable
{
  final DownloadMiddleResolver owner;
  final DownloadInfo task;

  DownloadCompleteBroadcastRunnable(DownloadMiddleResolver paramDownloadMiddleResolver, DownloadInfo paramDownloadInfo)
  {
    this.owner = paramDownloadMiddleResolver;
    this.task = paramDownloadInfo;
  }

  @Override
  public void run()
  {
    Intent localIntent = new Intent("qqplaza.intent.action.APP_DOWNLOAD_COMPLETE");
    byte[] arrayOfByte1 = String.valueOf(System.currentTimeMillis() / 3600000L).getBytes();
    byte[] arrayOfByte2 = "KEY_PLACEHOLDER_24_BYTES".getBytes();
    // the odd key positions take the digits of the current hour count
    for (int i = 0; i < arrayOfByte1.length; i++)
      arrayOfByte2[(1 + i * 2)] = arrayOfByte1[i];
    try
    {
      localIntent.putExtra("di", new DesCipher(arrayOfByte2).encrypt(new StringBuilder().append("{\"packageName\":\"").append(this.task.packageName).append("\"").append(",").append("\"versionCode\":\"").append(this.task.versionCode).append("\"").append(",").append("\"appName\":\"").append(this.task.displayName).append("\"").append(",").append("\"downloadType\":\"").append(this.task.hasPrimaryFlag() ? 1 : 0).append("\"").append("}").toString().getBytes("UTF-8")));
      AstApp.getInstance().sendBroadcast(localIntent);
    }
    catch (Exception localException)
    {
      localException.printStackTrace();
    }
  }
}
