package com.tencent.assistant.wifihotspot.wifisocket;

import com.tencent.assistant.wifihotspot.wifisocket.transport.SocketConnection;
import com.tencent.assistant.wifihotspot.wifisocket.transport.WifiCommand;

final class HeaderEventTask
  implements Runnable
{
  final WifiSocketListener listener;
  final SocketConnection connection;
  final WifiCommand command;

  HeaderEventTask(WifiSocketListener paramWifiSocketListener, SocketConnection paramSocketConnection, WifiCommand paramWifiCommand)
  {
    this.listener = paramWifiSocketListener;
    this.connection = paramSocketConnection;
    this.command = paramWifiCommand;
  }

  @Override
  public void run()
  {
    this.listener.onHeader(this.connection, this.command);
  }
}
