/*
 * Holds a message with a file id for later delivery: the constructor stores them with the listener
 * and connection in final fields, and run() forwards them to onDataWithId on whichever thread runs
 * the task.
 */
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

  DataIdEventTask(WifiSocketListener socketListener, SocketConnection socketConnection, ClientWifiSocketData socketData, String fileId)
  {
    this.listener = socketListener;
    this.connection = socketConnection;
    this.data = socketData;
    this.id = fileId;
  }

  @Override
  public void run()
  {
    this.listener.onDataWithId(this.connection, this.data, this.id);
  }
}
