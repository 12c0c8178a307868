package com.tencent.assistant.wifihotspot.wifisocket;

import com.tencent.assistant.wifihotspot.wifisocket.transport.SocketConnection;
import com.tencent.assistant.wifihotspot.wifisocket.transport.WifiCommand;

final class HeaderDetailEventTask
  implements Runnable
{
  final WifiSocketListener listener;
  final SocketConnection connection;
  final WifiCommand command;
  final String fileName;
  final long current;
  final long total;

  HeaderDetailEventTask(WifiSocketListener paramWifiSocketListener, SocketConnection paramSocketConnection, WifiCommand paramWifiCommand, String paramString, long paramLong1, long paramLong2)
  {
    this.listener = paramWifiSocketListener;
    this.connection = paramSocketConnection;
    this.command = paramWifiCommand;
    this.fileName = paramString;
    this.current = paramLong1;
    this.total = paramLong2;
  }

  @Override
  public void run()
  {
    this.listener.onHeaderDetail(this.connection, this.command, this.fileName, this.current, this.total);
  }
}
