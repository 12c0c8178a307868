/*
 * Holds one peer's session id, which may be null, so that the callback's onDisconnected runs
 * later, on the thread the task is posted to, not on the socket thread.
 */
package com.tencent.assistant.wifihotspot.wifisocket;

/**
 * Posted by MainThreadDispatcher.postDisconnected when a channel is lost.
 */
final class SessionMessageTask
  implements Runnable
{
  final WifiSocketCallback callback;
  final String sessionId;

  SessionMessageTask(WifiSocketCallback socketCallback, String peerSessionId)
  {
    this.callback = socketCallback;
    this.sessionId = peerSessionId;
  }

  @Override
  public void run()
  {
    this.callback.onDisconnected(this.sessionId);
  }
}
