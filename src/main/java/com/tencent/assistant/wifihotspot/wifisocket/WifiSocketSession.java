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
  protected SocketClient primarySocket = null;
  protected SocketClient secondarySocket = null;
  private ClientSession session = null;
  private WifiSocketCallback callback = null;
  private WifiSocketListener listener = null;
  private String sessionId = null;

  public WifiSocketSession(String paramString1, String paramString2)
  {
    this.sessionId = paramString2;
    this.primarySocket = new SocketClient(paramString1);
    this.primarySocket.setConnectListener(this);
    this.primarySocket.setTransferListener(this);
    this.secondarySocket = new SocketClient(paramString1);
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

  public boolean send(WifiCommand paramWifiCommand)
  {
    boolean bool = false;
    if (this.session != null)
      bool = this.session.send(paramWifiCommand);
    return bool;
  }

  @Override
  public void onConnected(SocketClient paramSocketClient, SocketConnection paramSocketConnection)
  {
    // Announce this side's identity; the channel index tells primary (0) from secondary (1)
    SessionIdentity localSessionIdentity = new SessionIdentity();
    localSessionIdentity.b = this.sessionId;
    if (paramSocketClient == this.primarySocket)
      localSessionIdentity.a = 0;
    else if (paramSocketClient == this.secondarySocket)
      localSessionIdentity.a = 1;
    WifiCommand localWifiCommand = new WifiCommand(localSessionIdentity);
    localWifiCommand.kind = localSessionIdentity.a;
    paramSocketClient.sendRequest(localWifiCommand);
  }

  @Override
  public void onConnectFailed(SocketClient paramSocketClient, SocketConnection paramSocketConnection)
  {
    if (paramSocketConnection != null)
    {
      MainThreadDispatcher.postSessionMessage(this.callback, paramSocketConnection.deviceName);
      return;
    }
    MainThreadDispatcher.postSessionMessage(this.callback, null);
  }

  @Override
  public void onReceived(SocketConnection paramSocketConnection, ClientWifiSocketData paramClientWifiSocketData)
  {
    // Identity packets bind the connection to the session; anything else goes to the listener
    if ((paramClientWifiSocketData.cmd == ClientWifiCmd.IDENTITY.value()) && (paramClientWifiSocketData.body != null))
    {
      JceInputStream localJceInputStream = new JceInputStream(paramClientWifiSocketData.body);
      localJceInputStream.setServerEncoding("utf-8");
      SessionIdentity localSessionIdentity = new SessionIdentity();
      localSessionIdentity.readFrom(localJceInputStream);
      paramSocketConnection.deviceName = localSessionIdentity.b;
      paramSocketConnection.state = localSessionIdentity.a;
      ClientSession localClientSession;
      synchronized (this)
      {
        if (this.session == null)
        {
          this.session = new ClientSession();
          this.session.sessionId = localSessionIdentity.b;
        }
        this.session.addConnection(localSessionIdentity.a, paramSocketConnection);
        localClientSession = this.session;
      }
      synchronized (localClientSession)
      {
        if ((localClientSession.isComplete()) && (!localClientSession.notified))
        {
          MainThreadDispatcher.postSessionError(this.callback, paramSocketConnection.deviceName);
          localClientSession.notified = true;
        }
      }
      return;
    }
    MainThreadDispatcher.postData(this.listener, paramSocketConnection, paramClientWifiSocketData);
  }

  @Override
  public void onReceiveProgress(SocketConnection paramSocketConnection, ClientWifiSocketData paramClientWifiSocketData, String paramString, long paramLong1, long paramLong2)
  {
    MainThreadDispatcher.postDataDetail(this.listener, paramSocketConnection, paramClientWifiSocketData, paramString, paramLong1, paramLong2);
  }

  @Override
  public void onSent(SocketConnection paramSocketConnection, WifiCommand paramWifiCommand)
  {
    MainThreadDispatcher.postHeader(this.listener, paramSocketConnection, paramWifiCommand);
  }

  @Override
  public void onSendProgress(SocketConnection paramSocketConnection, WifiCommand paramWifiCommand, String paramString, long paramLong1, long paramLong2)
  {
    MainThreadDispatcher.postHeaderDetail(this.listener, paramSocketConnection, paramWifiCommand, paramString, paramLong1, paramLong2);
  }

  @Override
  public void onFileFailed(SocketConnection paramSocketConnection, ClientWifiSocketData paramClientWifiSocketData, String paramString)
  {
  }

  public void setCallback(WifiSocketCallback paramWifiSocketCallback)
  {
    this.callback = paramWifiSocketCallback;
  }

  public void setListener(WifiSocketListener paramWifiSocketListener)
  {
    this.listener = paramWifiSocketListener;
  }
}
