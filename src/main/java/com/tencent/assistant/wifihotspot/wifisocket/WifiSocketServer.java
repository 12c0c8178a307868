/*
 * Accepts peers on a TCP port, groups each peer's connections into a ClientSession by the id it
 * announces, and relays traffic to a callback and a listener through MainThreadDispatcher.
 * execute() accepts in a loop and parks every new SocketConnection in pendingConnections; its
 * first IDENTITY packet makes onReceived move it into the matching session and answer with this
 * server's id. The two lists are touched by the accept thread, connection callbacks and callers of
 * sendTo, broadcast and removeSession, so changes run under synchronized (this). onStop closes the
 * socket, all pending connections and all sessions.
 */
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
  /**
   * One ClientSession per announced peer id, holding that peer's connections by channel index.
   */
  private CopyOnWriteArrayList<ClientSession> sessions = null;
  /**
   * Accepted connections not yet moved into a session by an identity packet.
   */
  private CopyOnWriteArrayList<SocketConnection> pendingConnections = null;

  public WifiSocketServer(String serverId)
  {
    this.localId = serverId;
    this.sessions = new CopyOnWriteArrayList();
    this.pendingConnections = new CopyOnWriteArrayList();
  }

  /**
   * Returns false for a null argument or unknown id; otherwise hands the command to the session
   * and returns true whatever send does. Only the lookup is locked.
   */
  public boolean sendTo(WifiCommand command, String sessionId)
  {
    boolean bool = false;
    if ((command != null) && (sessionId != null))
    {
      ClientSession session;
      synchronized (this)
      {
        session = findSession(sessionId);
      }
      if (session != null)
      {
        session.send(command);
        bool = true;
      }
    }
    return bool;
  }

  /**
   * Returns true after sending to every session but the excluded one; a null command or null
   * exclusion id sends nothing and returns false, so passing an id that no session has reaches
   * them all.
   */
  public boolean broadcast(WifiCommand command, String excludedSessionId)
  {
    boolean bool;
    if ((command != null) && (excludedSessionId != null))
    {
      synchronized (this)
      {
        Iterator<ClientSession> iterator = this.sessions.iterator();
        while (iterator.hasNext())
        {
          ClientSession session = iterator.next();
          // Send to every session except the one named
          if (!session.sessionId.equals(excludedSessionId))
            session.send(command);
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

  /**
   * Closes and drops the matching session and takes its primary and secondary sockets off the
   * pending list, then drops any pending connection whose deviceName equals the id; a null id does
   * nothing.
   */
  public void removeSession(String sessionId)
  {
    if (sessionId == null)
      return;
    synchronized (this)
    {
      ClientSession session = findSession(sessionId);
      if (session != null)
      {
        session.close();
        this.sessions.remove(session);
        if (session.primarySocket != null)
          this.pendingConnections.remove(session.primarySocket);
        if (session.secondarySocket != null)
          this.pendingConnections.remove(session.secondarySocket);
      }
      // The iterator walks a snapshot, so removing inside the loop throws no
      // ConcurrentModificationException.
      Iterator<SocketConnection> iterator = this.pendingConnections.iterator();
      while (iterator.hasNext())
      {
        SocketConnection connection = iterator.next();
        if (connection.deviceName.equals(sessionId))
          this.pendingConnections.remove(connection);
      }
    }
  }

  @Override
  public void onDisconnected(SocketConnection connection)
  {
    if (connection != null)
      MainThreadDispatcher.postDisconnected(this.callback, connection.deviceName);
  }

  @Override
  public void onReceived(SocketConnection connection, ClientWifiSocketData message)
  {
    // Identity packets register the connection with its session and get answered with ours
    if ((message.cmd == ClientWifiCmd.IDENTITY.value()) && (message.body != null))
    {
      // The body is a JCE-encoded SessionIdentity whose strings are read as UTF-8.
      JceInputStream input = new JceInputStream(message.body);
      input.setServerEncoding("utf-8");
      SessionIdentity identity = new SessionIdentity();
      identity.readFrom(input);
      connection.deviceName = identity.sessionId;
      connection.state = identity.channel;
      ClientSession session;
      // Lookup and creation share one lock, so two channels of the same peer arriving together
      // join one session instead of creating two.
      synchronized (this)
      {
        session = findSession(identity.sessionId);
        if (session == null)
        {
          session = new ClientSession();
          session.sessionId = identity.sessionId;
          this.sessions.add(session);
        }
        session.addConnection(identity.channel, connection);
        this.pendingConnections.remove(connection);
      }
      SessionIdentity reply = new SessionIdentity();
      reply.sessionId = this.localId;
      reply.channel = identity.channel;
      WifiCommand command = new WifiCommand(reply);
      command.kind = identity.channel;
      connection.enqueue(command);
      // notified is read and set under the session's lock, so postConnected fires at most once per
      // session.
      synchronized (session)
      {
        if ((session.isComplete()) && (!session.notified))
        {
          MainThreadDispatcher.postConnected(this.callback, session.sessionId);
          session.notified = true;
        }
      }
      return;
    }
    // All other packets, and identity packets with no body, reach the listener as data.
    MainThreadDispatcher.postData(this.listener, connection, message);
  }

  @Override
  public void onReceiveProgress(SocketConnection connection, ClientWifiSocketData message, String fileId, long sent, long total)
  {
    MainThreadDispatcher.postDataDetail(this.listener, connection, message, fileId, sent, total);
  }

  @Override
  public void onFileFailed(SocketConnection connection, ClientWifiSocketData message, String fileId)
  {
    MainThreadDispatcher.postDataWithId(this.listener, connection, message, fileId);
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
   * Linear scan returning the first session with this id, or null for a null or unknown id.
   * Callers already holding this lock can call it because Java monitors are reentrant.
   */
  public synchronized ClientSession findSession(String sessionId)
  {
    if (sessionId != null)
    {
      Iterator<ClientSession> iterator = this.sessions.iterator();
      while (iterator.hasNext())
      {
        ClientSession session = iterator.next();
        if (session.sessionId.equals(sessionId))
          return session;
      }
    }
    return null;
  }

  @Override
  protected void execute()
  {
    try
    {
      // Fixed port 2123; a bind failure lands in the outer catch and posts postServerStopped.
      this.serverSocket = new ServerSocket(2123);
      MainThreadDispatcher.postServerStarted(this.callback, this);
      while (!this.stopped)
      {
        Socket socket = this.serverSocket.accept();
        try
        {
          // The server is both disconnect and transfer listener of every connection; if
          // construction throws, the raw socket is closed and accepting goes on.
          SocketConnection connection = new SocketConnection(socket, this, this);
          if (connection != null)
          {
            synchronized (this)
            {
              this.pendingConnections.add(connection);
            }
          }
        }
        catch (IOException e)
        {
          e.printStackTrace();
          try
          {
            socket.close();
          }
          catch (IOException closeError)
          {
            closeError.printStackTrace();
          }
        }
      }
    }
    catch (IOException e)
    {
      // onStop sets stopped before closing the socket, so the exception that close raises in
      // accept is taken as a requested stop and posts nothing; any other I/O failure marks the
      // server stopped and notifies once.
      if (!this.stopped)
      {
        this.stopped = true;
        MainThreadDispatcher.postServerStopped(this.callback, this);
      }
      e.printStackTrace();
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
    // Setting stopped and nulling callback and listener first means events still in flight find
    // null targets and MainThreadDispatcher drops them.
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
    catch (IOException e)
    {
      e.printStackTrace();
    }
    synchronized (this)
    {
      Iterator<SocketConnection> connectionIterator = this.pendingConnections.iterator();
      while (connectionIterator.hasNext())
      {
        SocketConnection connection = connectionIterator.next();
        connection.close();
      }
      this.pendingConnections.clear();
      this.pendingConnections = null;
      Iterator<ClientSession> sessionIterator = this.sessions.iterator();
      while (sessionIterator.hasNext())
      {
        ClientSession session = sessionIterator.next();
        session.close();
      }
      this.sessions.clear();
      this.sessions = null;
      return;
    }
  }

  /**
   * Set before the task starts, or postServerStarted finds no callback and the start notice is
   * dropped.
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
