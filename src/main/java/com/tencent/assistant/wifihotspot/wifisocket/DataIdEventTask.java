package com.tencent.assistant.wifihotspot.wifisocket;

import com.tencent.assistant.wifihotspot.wifisocket.jce.ClientWifiSocketData;
import com.tencent.assistant.wifihotspot.wifisocket.transport.SocketConnection;

final class DataIdEventTask
  implements Runnable
{
  final WifiSocketListener listener;
  final SocketConnection connection;
  final ClientWifiSocketData data;
  final String id;

  DataIdEventTask(WifiSocketListener paramWifiSocketListener, SocketConnection paramSocketConnection, ClientWifiSocketData paramClientWifiSocketData, String paramString)
  {
    this.listener = paramWifiSocketListener;
    this.connection = paramSocketConnection;
    this.data = paramClientWifiSocketData;
    this.id = paramString;
  }

  @Override
  public void run()
  {
    this.listener.onDataWithId(this.connection, this.data, this.id);
  }
}
