/*
 * Runnable that reports the given server to the callback's onServerStopped, on whichever thread
 * the task is posted to, such as the main thread.
 */
package com.tencent.assistant.wifihotspot.wifisocket;

final class SessionClosedTask
  implements Runnable
{
  final WifiSocketCallback callback;
  final WifiSocketServer server;

  SessionClosedTask(WifiSocketCallback socketCallback, WifiSocketServer socketServer)
  {
    this.callback = socketCallback;
    this.server = socketServer;
  }

  @Override
  public void run()
  {
    this.callback.onServerStopped(this.server);
  }
}
