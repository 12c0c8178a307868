/*
 * Holds one sent-command event for later delivery: the constructor stores listener, connection and
 * command in final fields, and run() calls onHeader with the last two on whichever thread runs the
 * task.
 */
package com.tencent.assistant.wifihotspot.wifisocket;

import com.tencent.assistant.wifihotspot.wifisocket.transport.SocketConnection;
import com.tencent.assistant.wifihotspot.wifisocket.transport.WifiCommand;

final class HeaderEventTask
  implements Runnable
{
  final WifiSocketListener listener;
  final SocketConnection connection;
  final WifiCommand command;

  HeaderEventTask(WifiSocketListener socketListener, SocketConnection socketConnection, WifiCommand wifiCommand)
  {
    this.listener = socketListener;
    this.connection = socketConnection;
    this.command = wifiCommand;
  }

  @Override
  public void run()
  {
    this.listener.onHeader(this.connection, this.command);
  }
}
