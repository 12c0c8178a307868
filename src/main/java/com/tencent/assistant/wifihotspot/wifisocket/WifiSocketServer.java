package com.tencent.assistant.wifihotspot.wifisocket;

import com.qq.taf.jce.JceInputStream;
import com.tencent.assistant.wifihotspot.wifisocket.jce.ClientWifiCmd;
import com.tencent.assistant.wifihotspot.wifisocket.jce.ClientWifiSocketData;
import com.tencent.assistant.wifihotspot.wifisocket.jce.SessionIdentity;
import com.tencent.assistant.wifihotspot.wifisocket.transport.BackgroundTask;
import com.tencent.assistant.wifihotspot.wifisocket.transport.DisconnectListener;
import com.tencent.assistant.wifihotspot.wifisocket.transport.SocketConnection;
import com.tencent.assistant.wifihotspot.wifisocket.transport.TransferListener;
import com.tencent.assistant.wifihotspot.wifisocket.transport.WifiCommand;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

public class WifiSocketServer extends BackgroundTask
  implements DisconnectListener, TransferListener
{
  private ServerSocket serverSocket = null;
  private boolean stopped = false;
  private WifiSocketCallback callback = null;
  private WifiSocketListener listener = null;
  private String localId = null;
  private CopyOnWriteArrayList<ClientSession> sessions = null;
  private CopyOnWriteArrayList<SocketConnection> pendingConnections = null;

  public WifiSocketServer(String paramString)
  {
    this.localId = paramString;
    this.sessions = new CopyOnWriteArrayList();
    this.pendingConnections = new CopyOnWriteArrayList();
  }

  public boolean sendTo(WifiCommand paramWifiCommand, String paramString)
  {
    boolean bool = false;
    if ((paramWifiCommand != null) && (paramString != null))
    {
      ClientSession localClientSession;
      synchronized (this)
      {
        localClientSession = findSession(paramString);
      }
      if (localClientSession != null)
      {
        localClientSession.send(paramWifiCommand);
        bool = true;
      }
    }
    return bool;
  }

  public boolean broadcast(WifiCommand paramWifiCommand, String paramString)
  {
    boolean bool;
    if ((paramWifiCommand != null) && (paramString != null))
    {
      synchronized (this)
      {
        Iterator<ClientSession> localIterator = this.sessions.iterator();
        while (localIterator.hasNext())
        {
          ClientSession localClientSession = localIterator.next();
          // Send to every session except the one named
          if (!localClientSession.sessionId.equals(paramString))
            localClientSession.send(paramWifiCommand);
        }
        bool = true;
      }
    }
    else
    {
      bool = false;
    }
    return bool;
  }

  public void removeSession(String paramString)
  {
    if (paramString == null)
      return;
    synchronized (this)
    {
      ClientSession localClientSession1 = findSession(paramString);
      if (localClientSession1 != null)
      {
        localClientSession1.close();
        this.sessions.remove(localClientSession1);
        if (localClientSession1.primarySocket != null)
          this.pendingConnections.remove(localClientSession1.primarySocket);
        if (localClientSession1.secondarySocket != null)
          this.pendingConnections.remove(localClientSession1.secondarySocket);
      }
      Iterator<SocketConnection> localIterator = this.pendingConnections.iterator();
      while (localIterator.hasNext())
      {
        SocketConnection localSocketConnection = localIterator.next();
        if (localSocketConnection.deviceName.equals(paramString))
          this.pendingConnections.remove(localSocketConnection);
      }
    }
  }

  @Override
  public void onDisconnected(SocketConnection paramSocketConnection)
  {
    if (paramSocketConnection != null)
      MainThreadDispatcher.postSessionMessage(this.callback, paramSocketConnection.deviceName);
  }

  @Override
  public void onReceived(SocketConnection paramSocketConnection, ClientWifiSocketData paramClientWifiSocketData)
  {
    // Identity packets register the connection with its session and get answered with ours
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
        localClientSession = findSession(localSessionIdentity.b);
        if (localClientSession == null)
        {
          localClientSession = new ClientSession();
          localClientSession.sessionId = localSessionIdentity.b;
          this.sessions.add(localClientSession);
        }
        localClientSession.addConnection(localSessionIdentity.a, paramSocketConnection);
        this.pendingConnections.remove(paramSocketConnection);
      }
      SessionIdentity localSessionIdentity1 = new SessionIdentity();
      localSessionIdentity1.b = this.localId;
      localSessionIdentity1.a = localSessionIdentity.a;
      WifiCommand localWifiCommand = new WifiCommand(localSessionIdentity1);
      localWifiCommand.kind = localSessionIdentity.a;
      paramSocketConnection.enqueue(localWifiCommand);
      synchronized (localClientSession)
      {
        if ((localClientSession.isComplete()) && (!localClientSession.notified))
        {
          MainThreadDispatcher.postSessionError(this.callback, localClientSession.sessionId);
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
  public void onFileFailed(SocketConnection paramSocketConnection, ClientWifiSocketData paramClientWifiSocketData, String paramString)
  {
    MainThreadDispatcher.postDataWithId(this.listener, paramSocketConnection, paramClientWifiSocketData, paramString);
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

  public synchronized ClientSession findSession(String paramString)
  {
    if (paramString != null)
    {
      Iterator<ClientSession> localIterator = this.sessions.iterator();
      while (localIterator.hasNext())
      {
        ClientSession localClientSession = localIterator.next();
        if (localClientSession.sessionId.equals(paramString))
          return localClientSession;
      }
    }
    return null;
  }

  @Override
  protected void execute()
  {
    try
    {
      this.serverSocket = new ServerSocket(2123);
      MainThreadDispatcher.postSessionOpened(this.callback, this);
      while (!this.stopped)
      {
        Socket localSocket = this.serverSocket.accept();
        try
        {
          SocketConnection localSocketConnection = new SocketConnection(localSocket, this, this);
          if (localSocketConnection != null)
          {
            synchronized (this)
            {
              this.pendingConnections.add(localSocketConnection);
            }
          }
        }
        catch (IOException localIOException2)
        {
          localIOException2.printStackTrace();
          try
          {
            localSocket.close();
          }
          catch (IOException localIOException3)
          {
            localIOException3.printStackTrace();
          }
        }
      }
    }
    catch (IOException localIOException1)
    {
      if (!this.stopped)
      {
        this.stopped = true;
        MainThreadDispatcher.postSessionClosed(this.callback, this);
      }
      localIOException1.printStackTrace();
    }
  }

  @Override
  protected void onStart()
  {
    this.stopped = false;
  }

  @Override
  protected void onStop()
  {
    this.stopped = true;
    this.callback = null;
    this.listener = null;
    try
    {
      if (this.serverSocket != null)
      {
        this.serverSocket.close();
        this.serverSocket = null;
      }
    }
    catch (IOException localIOException)
    {
      localIOException.printStackTrace();
    }
    synchronized (this)
    {
      Iterator<SocketConnection> localIterator1 = this.pendingConnections.iterator();
      while (localIterator1.hasNext())
      {
        SocketConnection localSocketConnection = localIterator1.next();
        localSocketConnection.close();
      }
      this.pendingConnections.clear();
      this.pendingConnections = null;
      Iterator<ClientSession> localIterator2 = this.sessions.iterator();
      while (localIterator2.hasNext())
      {
        ClientSession localClientSession = localIterator2.next();
        localClientSession.close();
      }
      this.sessions.clear();
      this.sessions = null;
      return;
    }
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
