package com.tencent.assistant.wifihotspot.wifisocket;

import com.tencent.assistant.wifihotspot.wifisocket.jce.ClientWifiSocketData;
import com.tencent.assistant.wifihotspot.wifisocket.transport.SocketConnection;

final class DataDetailEventTask
  implements Runnable
{
  final WifiSocketListener listener;
  final SocketConnection connection;
  final ClientWifiSocketData data;
  final String fileName;
  final long current;
  final long total;

  DataDetailEventTask(WifiSocketListener paramWifiSocketListener, SocketConnection paramSocketConnection, ClientWifiSocketData paramClientWifiSocketData, String paramString, long paramLong1, long paramLong2)
  {
    this.listener = paramWifiSocketListener;
    this.connection = paramSocketConnection;
    this.data = paramClientWifiSocketData;
    this.fileName = paramString;
    this.current = paramLong1;
    this.total = paramLong2;
  }

  @Override
  public void run()
  {
    this.listener.onDataDetail(this.connection, this.data, this.fileName, this.current, this.total);
  }
}
