/*
 * Broadcasts an intent announcing that a download finished, with an encrypted description of the
 * task as its extra. DownloadMiddleResolver starts it on a background thread after a completed
 * task.
 */
package com.tencent.assistant.download;

import android.content.Intent;

import com.qq.AppService.AstApp;

import qd.tencent.assistant.util.DesCipher;

class DownloadCompleteBroadcastRunnable
  implements Runnable
{
  final DownloadMiddleResolver owner;
  final DownloadInfo task;

  DownloadCompleteBroadcastRunnable(DownloadMiddleResolver owner, DownloadInfo task)
  {
    this.owner = owner;
    this.task = task;
  }

  @Override
  public void run()
  {
    Intent intent = new Intent("qqplaza.intent.action.APP_DOWNLOAD_COMPLETE");
    // Dividing currentTimeMillis by 3600000 gives whole hours since the epoch, so the derived key
    // stays the same within an hour and changes when the hour rolls over.
    byte[] hourDigits = String.valueOf(System.currentTimeMillis() / 3600000L).getBytes();
    byte[] key = "KEY_PLACEHOLDER_24_BYTES".getBytes();
    // the odd key positions take the digits of the current hour count
    for (int i = 0; i < hourDigits.length; i++)
      key[(1 + i * 2)] = hourDigits[i];
    try
    {
      // The payload is a JSON object of four string fields, with downloadType "1" for primary-flag
      // tasks and "0" otherwise, encoded as UTF-8 and encrypted with DesCipher into the "di"
      // extra; if any step throws, the trace is printed and no broadcast is sent.
      intent.putExtra("di", new DesCipher(key).encrypt(new StringBuilder().append("{\"packageName\":\"").append(this.task.packageName).append("\"").append(",").append("\"versionCode\":\"").append(this.task.versionCode).append("\"").append(",").append("\"appName\":\"").append(this.task.displayName).append("\"").append(",").append("\"downloadType\":\"").append(this.task.hasPrimaryFlag() ? 1 : 0).append("\"").append("}").toString().getBytes("UTF-8")));
      AstApp.getInstance().sendBroadcast(intent);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
