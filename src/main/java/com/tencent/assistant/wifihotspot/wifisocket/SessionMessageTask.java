package com.tencent.assistant.wifihotspot.wifisocket;

/**
 * Posted by MainThreadDispatcher.postSessionMessage when a channel is lost.
 */
final class SessionMessageTask
  implements Runnable
{
  final WifiSocketCallback callback;
  final String sessionId;

  SessionMessageTask(WifiSocketCallback paramWifiSocketCallback, String paramString)
  {
    this.callback = paramWifiSocketCallback;
    this.sessionId = paramString;
  }

  @Override
  public void run()
  {
    this.callback.onDisconnected(this.sessionId);
  }
}
