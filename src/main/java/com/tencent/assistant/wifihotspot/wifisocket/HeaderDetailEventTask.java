/*
 * Holds one send-progress event for later delivery: the constructor stores the connection,
 * command, file id and byte counts in final fields, and run() passes them to onHeaderDetail on
 * whichever thread runs the task.
 */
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

  /**
   * fileId is kept as fileName and sentBytes as current.
   */
  HeaderDetailEventTask(WifiSocketListener socketListener, SocketConnection socketConnection, WifiCommand wifiCommand, String fileId, long sentBytes, long totalBytes)
  {
    this.listener = socketListener;
    this.connection = socketConnection;
    this.command = wifiCommand;
    this.fileName = fileId;
    this.current = sentBytes;
    this.total = totalBytes;
  }

  @Override
  public void run()
  {
    this.listener.onHeaderDetail(this.connection, this.command, this.fileName, this.current, this.total);
  }
}
