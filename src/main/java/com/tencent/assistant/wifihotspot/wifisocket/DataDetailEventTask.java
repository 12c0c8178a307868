/*
 * Holds one data-progress event for later delivery: the constructor stores the connection,
 * message, file id and byte counts in final fields, and run() hands them to onDataDetail on
 * whichever thread runs the task.
 */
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

  /**
   * fileId is kept as fileName and sentBytes as current, so the listener sees the values passed
   * here.
   */
  DataDetailEventTask(WifiSocketListener socketListener, SocketConnection socketConnection, ClientWifiSocketData socketData, String fileId, long sentBytes, long totalBytes)
  {
    this.listener = socketListener;
    this.connection = socketConnection;
    this.data = socketData;
    this.fileName = fileId;
    this.current = sentBytes;
    this.total = totalBytes;
  }

  @Override
  public void run()
  {
    this.listener.onDataDetail(this.connection, this.data, this.fileName, this.current, this.total);
  }
}
