/*
 * Holds one received message for later delivery: the constructor stores listener, connection and
 * message in final fields, and run() passes the last two to onData on whichever thread runs the
 * task.
 */
package com.tencent.assistant.wifihotspot.wifisocket;

import com.tencent.assistant.wifihotspot.wifisocket.jce.ClientWifiSocketData;
import com.tencent.assistant.wifihotspot.wifisocket.transport.SocketConnection;

final class DataEventTask
  implements Runnable
{
  final WifiSocketListener listener;
  final SocketConnection connection;
  final ClientWifiSocketData data;

  DataEventTask(WifiSocketListener socketListener, SocketConnection socketConnection, ClientWifiSocketData socketData)
  {
    this.listener = socketListener;
    this.connection = socketConnection;
    this.data = socketData;
  }

  @Override
  public void run()
  {
    this.listener.onData(this.connection, this.data);
  }
}
