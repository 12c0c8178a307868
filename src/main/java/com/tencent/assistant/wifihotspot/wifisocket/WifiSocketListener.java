/*
 * Receives the transfer events that WifiSocketServer and WifiSocketSession relay through
 * MainThreadDispatcher, so implementations run on the handler's thread. The header methods report
 * commands sent and their progress, the data methods report messages received and their progress,
 * and onDataWithId carries a file failure from the server.
 */
package com.tencent.assistant.wifihotspot.wifisocket;

import com.tencent.assistant.wifihotspot.wifisocket.jce.ClientWifiSocketData;
import com.tencent.assistant.wifihotspot.wifisocket.transport.SocketConnection;
import com.tencent.assistant.wifihotspot.wifisocket.transport.WifiCommand;

public interface WifiSocketListener
{
  public abstract void onHeader(SocketConnection connection, WifiCommand command);

  public abstract void onHeaderDetail(SocketConnection connection, WifiCommand command, String fileId, long sent, long total);

  public abstract void onData(SocketConnection connection, ClientWifiSocketData message);

  public abstract void onDataWithId(SocketConnection connection, ClientWifiSocketData message, String fileId);

  public abstract void onDataDetail(SocketConnection connection, ClientWifiSocketData message, String fileId, long sent, long total);
}
