/*
 * Runnable that reports the given server to the callback's onServerStarted, on whichever thread
 * the task is posted to, such as the main thread.
 */
package com.tencent.assistant.wifihotspot.wifisocket;

final class SessionOpenedTask
  implements Runnable
{
  final WifiSocketCallback callback;
  final WifiSocketServer server;

  SessionOpenedTask(WifiSocketCallback socketCallback, WifiSocketServer socketServer)
  {
    this.callback = socketCallback;
    this.server = socketServer;
  }

  @Override
  public void run()
  {
    this.callback.onServerStarted(this.server);
  }
}
