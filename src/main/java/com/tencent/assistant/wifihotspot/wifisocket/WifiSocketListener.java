package com.tencent.assistant.wifihotspot.wifisocket;

import com.tencent.assistant.wifihotspot.wifisocket.jce.ClientWifiSocketData;
import com.tencent.assistant.wifihotspot.wifisocket.transport.SocketConnection;
import com.tencent.assistant.wifihotspot.wifisocket.transport.WifiCommand;

public interface WifiSocketListener
{
  public abstract void onHeader(SocketConnection paramSocketConnection, WifiCommand paramWifiCommand);

  public abstract void onHeaderDetail(SocketConnection paramSocketConnection, WifiCommand paramWifiCommand, String paramString, long paramLong1, long paramLong2);

  public abstract void onData(SocketConnection paramSocketConnection, ClientWifiSocketData paramClientWifiSocketData);

  public abstract void onDataWithId(SocketConnection paramSocketConnection, ClientWifiSocketData paramClientWifiSocketData, String paramString);

  public abstract void onDataDetail(SocketConnection paramSocketConnection, ClientWifiSocketData paramClientWifiSocketData, String paramString, long paramLong1, long paramLong2);
}
