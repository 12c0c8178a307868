package com.tencent.assistant.wifihotspot.wifisocket;

import com.tencent.assistant.wifihotspot.wifisocket.transport.SocketConnection;
import com.tencent.assistant.wifihotspot.wifisocket.transport.WifiCommand;

/**
 * The two connections of one peer: channel 0 (primary) carries commands, channel 1 (secondary)
 * the commands followed by file data, so a long file does not hold up the others.
 */
public class ClientSession
{
  public String sessionId = null;
  public SocketConnection primarySocket = null;
  public SocketConnection secondarySocket = null;
  // Set once the owner has reported the session as connected
  public boolean notified = false;

  /**
   * A channel other than 0 or 1 is ignored.
   */
  public void addConnection(byte channel, SocketConnection connection)
  {
    if (channel == 0)
      this.primarySocket = connection;
    else if (channel == 1)
      this.secondarySocket = connection;
  }

  public boolean isComplete()
  {
    return (this.primarySocket != null) && (this.secondarySocket != null);
  }

  /**
   * The command's kind picks the channel: 1 (with a file) the secondary one, any other the
   * primary. False when that channel is not open.
   */
  public boolean send(WifiCommand command)
  {
    SocketConnection connection;
    if (command.kind == 1)
      connection = this.secondarySocket;
    else
      connection = this.primarySocket;
    if (connection == null)
      return false;
    connection.enqueue(command);
    return true;
  }

  public void close()
  {
    if (this.primarySocket != null)
    {
      this.primarySocket.close();
      this.primarySocket = null;
    }
    if (this.secondarySocket != null)
    {
      this.secondarySocket.close();
      this.secondarySocket = null;
    }
  }
}
