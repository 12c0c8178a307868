/*
 * Client half of a two-channel link: two SocketClients connect to the same host, each announces
 * this side's id with an IDENTITY packet, and each identity reply binds its connection into one
 * shared ClientSession. The callback hears once when that session first reports isComplete, while
 * other packets and transfer progress reach the listener through MainThreadDispatcher. Binding and
 * stop lock on this object, since socket callbacks and callers both touch the session and the
 * clients.
 */
package com.tencent.assistant.wifihotspot.wifisocket;

import com.qq.taf.jce.JceInputStream;
import com.tencent.assistant.wifihotspot.wifisocket.jce.ClientWifiCmd;
import com.tencent.assistant.wifihotspot.wifisocket.jce.ClientWifiSocketData;
import com.tencent.assistant.wifihotspot.wifisocket.jce.SessionIdentity;
import com.tencent.assistant.wifihotspot.wifisocket.transport.ConnectListener;
import com.tencent.assistant.wifihotspot.wifisocket.transport.SocketClient;
import com.tencent.assistant.wifihotspot.wifisocket.transport.SocketConnection;
import com.tencent.assistant.wifihotspot.wifisocket.transport.TransferListener;
import com.tencent.assistant.wifihotspot.wifisocket.transport.WifiCommand;

public class WifiSocketSession
  implements ConnectListener, TransferListener
{
  /**
   * Compared by reference in onConnected to choose channel 0 or 1.
   */
  protected SocketClient primarySocket = null;
  protected SocketClient secondarySocket = null;
  private ClientSession session = null;
  private WifiSocketCallback callback = null;
  private WifiSocketListener listener = null;
  private String sessionId = null;

  /**
   * Both clients report connects and transfers to this object but only connect when start runs.
   */
  public WifiSocketSession(String host, String clientId)
  {
    this.sessionId = clientId;
    this.primarySocket = new SocketClient(host);
    this.primarySocket.setConnectListener(this);
    this.primarySocket.setTransferListener(this);
    this.secondarySocket = new SocketClient(host);
    this.secondarySocket.setConnectListener(this);
    this.secondarySocket.setTransferListener(this);
  }

  public void start()
  {
    if ((this.primarySocket == null) || (this.secondarySocket == null))
      return;
    this.primarySocket.start();
    this.secondarySocket.start();
  }

  /**
   * Listeners are cleared before anything closes, so events raised while closing are dropped; with
   * the session nulled, send returns false afterwards and start does nothing.
   */
  public void stop()
  {
    synchronized (this)
    {
      this.callback = null;
      this.listener = null;
      if (this.session != null)
      {
        this.session.close();
        this.session = null;
      }
      if (this.primarySocket != null)
      {
        this.primarySocket.stop();
        this.primarySocket = null;
      }
      if (this.secondarySocket != null)
      {
        this.secondarySocket.stop();
        this.secondarySocket = null;
      }
      return;
    }
  }

  /**
   * False until an identity reply has created the session, else whatever the session's send
   * returns.
   */
  public boolean send(WifiCommand command)
  {
    boolean bool = false;
    if (this.session != null)
      bool = this.session.send(command);
    return bool;
  }

  @Override
  public void onConnected(SocketClient client, SocketConnection connection)
  {
    // Announce this side's identity; the channel index tells primary (0) from secondary (1)
    SessionIdentity identity = new SessionIdentity();
    identity.sessionId = this.sessionId;
    if (client == this.primarySocket)
      identity.channel = 0;
    else if (client == this.secondarySocket)
      identity.channel = 1;
    WifiCommand command = new WifiCommand(identity);
    // kind repeats the channel, as the server's reply does.
    command.kind = identity.channel;
    client.sendRequest(command);
  }

  /**
   * Without a connection the disconnect notice carries a null id.
   */
  @Override
  public void onConnectFailed(SocketClient client, SocketConnection connection)
  {
    if (connection != null)
    {
      MainThreadDispatcher.postDisconnected(this.callback, connection.deviceName);
      return;
    }
    MainThreadDispatcher.postDisconnected(this.callback, null);
  }

  @Override
  public void onReceived(SocketConnection connection, ClientWifiSocketData message)
  {
    // Identity packets bind the connection to the session; anything else goes to the listener
    if ((message.cmd == ClientWifiCmd.IDENTITY.value()) && (message.body != null))
    {
      JceInputStream input = new JceInputStream(message.body);
      input.setServerEncoding("utf-8");
      SessionIdentity identity = new SessionIdentity();
      identity.readFrom(input);
      connection.deviceName = identity.sessionId;
      connection.state = identity.channel;
      ClientSession boundSession;
      synchronized (this)
      {
        // The first reply creates the session under the peer's id it carries, not this client's
        // own id; later replies add their connection under their own channel.
        if (this.session == null)
        {
          this.session = new ClientSession();
          this.session.sessionId = identity.sessionId;
        }
        this.session.addConnection(identity.channel, connection);
        boundSession = this.session;
      }
      // notified is read and set under the session's lock, so the connected notice posts at most
      // once even if both replies arrive together.
      synchronized (boundSession)
      {
        if ((boundSession.isComplete()) && (!boundSession.notified))
        {
          MainThreadDispatcher.postConnected(this.callback, connection.deviceName);
          boundSession.notified = true;
        }
      }
      return;
    }
    // Other packets, and identity packets with no body, go to the listener.
    MainThreadDispatcher.postData(this.listener, connection, message);
  }

  @Override
  public void onReceiveProgress(SocketConnection connection, ClientWifiSocketData message, String fileId, long sent, long total)
  {
    MainThreadDispatcher.postDataDetail(this.listener, connection, message, fileId, sent, total);
  }

  @Override
  public void onSent(SocketConnection connection, WifiCommand command)
  {
    MainThreadDispatcher.postHeader(this.listener, connection, command);
  }

  @Override
  public void onSendProgress(SocketConnection connection, WifiCommand command, String fileId, long sent, long total)
  {
    MainThreadDispatcher.postHeaderDetail(this.listener, connection, command, fileId, sent, total);
  }

  /**
   * File failures are ignored here, so a session never raises onDataWithId.
   */
  @Override
  public void onFileFailed(SocketConnection connection, ClientWifiSocketData message, String fileId)
  {
  }

  /**
   * Set before start, or a connected notice may find no callback and be dropped.
   */
  public void setCallback(WifiSocketCallback socketCallback)
  {
    this.callback = socketCallback;
  }

  public void setListener(WifiSocketListener socketListener)
  {
    this.listener = socketListener;
  }
}
