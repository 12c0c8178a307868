package com.tencent.assistant.wifihotspot.wifisocket;

final class SessionClosedTask
  implements Runnable
{
  final WifiSocketCallback callback;
  final WifiSocketServer server;

  SessionClosedTask(WifiSocketCallback paramWifiSocketCallback, WifiSocketServer paramWifiSocketServer)
  {
    this.callback = paramWifiSocketCallback;
    this.server = paramWifiSocketServer;
  }

  @Override
  public void run()
  {
    this.callback.onServerStopped(this.server);
  }
}
