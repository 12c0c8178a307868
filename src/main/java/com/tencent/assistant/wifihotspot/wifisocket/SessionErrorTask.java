/*
 * Holds one peer's session id so that the callback's onConnected for that peer runs later, on the
 * thread the task is posted to, not on the socket thread.
 */
package com.tencent.assistant.wifihotspot.wifisocket;

/**
 * Posted by MainThreadDispatcher.postConnected once a session has both channels.
 */
final class SessionErrorTask
  implements Runnable
{
  final WifiSocketCallback callback;
  final String sessionId;

  SessionErrorTask(WifiSocketCallback socketCallback, String peerSessionId)
  {
    this.callback = socketCallback;
    this.sessionId = peerSessionId;
  }

  @Override
  public void run()
  {
    this.callback.onConnected(this.sessionId);
  }
}
