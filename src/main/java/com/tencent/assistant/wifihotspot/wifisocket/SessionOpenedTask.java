package com.tencent.assistant.wifihotspot.wifisocket;

final class SessionOpenedTask
  implements Runnable
{
  final WifiSocketCallback callback;
  final WifiSocketServer server;

  SessionOpenedTask(WifiSocketCallback paramWifiSocketCallback, WifiSocketServer paramWifiSocketServer)
  {
    this.callback = paramWifiSocketCallback;
    this.server = paramWifiSocketServer;
  }

  @Override
  public void run()
  {
    this.callback.onServerStarted(this.server);
  }
}
