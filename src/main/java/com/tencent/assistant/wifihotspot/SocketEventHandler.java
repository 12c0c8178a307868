/*
 * Handles socket lifecycle events for the engine reached through engineListener. A new connection
 * triggers a join request; in the client role it also starts the heartbeat timer and marks the
 * engine connected. The server role does the same setup when the server starts, using the timeout
 * timer instead. A client disconnect tears down the session, the timer and the user list, while a
 * server-side disconnect removes only that peer's session and user. Stats results use 0 for an
 * established link and 2 for a lost one.
 */
package com.tencent.assistant.wifihotspot;

import com.tencent.assistant.wifihotspot.wifisocket.WifiSocketCallback;
import com.tencent.assistant.wifihotspot.wifisocket.WifiSocketServer;

class SocketEventHandler
  implements WifiSocketCallback
{
  final EngineWifiListener engineListener;

  SocketEventHandler(EngineWifiListener wifiListener)
  {
    this.engineListener = wifiListener;
  }

  @Override
  public void onConnected(String sessionId)
  {
    // The join request is sent in both roles, before the role check.
    if (this.engineListener.engine.userManager != null)
      this.engineListener.engine.userManager.sendJoinRequest(sessionId, this.engineListener.engine, this.engineListener.engine.role);
    // In the server role, connected was already set by onServerStarted, so nothing more happens
    // here.
    if (this.engineListener.engine.role == WifiTransferEngine.EWifiTransferRole.EWifiTransferClient)
    {
      if (this.engineListener.engine.heartbeatManager != null)
      {
        // Both roles register the same peerTimeoutListener; the client starts the heartbeat timer
        // and the server starts the timeout timer.
        this.engineListener.engine.heartbeatManager.setListener(this.engineListener.engine.peerTimeoutListener);
        this.engineListener.engine.heartbeatManager.startHeartbeatTimer();
      }
      this.engineListener.engine.connected = true;
      this.engineListener.engine.stats.setResult((byte)0);
      return;
    }
  }

  @Override
  public void onServerStarted(WifiSocketServer server)
  {
    if (this.engineListener.engine.callback != null)
      this.engineListener.engine.callback.onServerStateChanged(true);
    if (this.engineListener.engine.heartbeatManager != null)
    {
      this.engineListener.engine.heartbeatManager.setListener(this.engineListener.engine.peerTimeoutListener);
      this.engineListener.engine.heartbeatManager.startTimeoutTimer();
    }
    this.engineListener.engine.connected = true;
    this.engineListener.engine.stats.setResult((byte)0);
  }

  @Override
  public void onDisconnected(String sessionId)
  {
    // When the client session is already null, a client-role disconnect matches neither branch and
    // changes nothing.
    if ((this.engineListener.engine.role == WifiTransferEngine.EWifiTransferRole.EWifiTransferClient) && (this.engineListener.engine.client != null))
    {
      this.engineListener.engine.client.stop();
      this.engineListener.engine.client = null;
      if (this.engineListener.engine.heartbeatManager != null)
        this.engineListener.engine.heartbeatManager.stopTimer();
      if (this.engineListener.engine.userManager != null)
        this.engineListener.engine.userManager.clearUsers(this.engineListener.engine.role);
      if (this.engineListener.engine.callback != null)
        this.engineListener.engine.callback.onConnectResult(false);
      this.engineListener.engine.connected = false;
      this.engineListener.engine.stats.setResult((byte)2);
      return;
    }
    if (this.engineListener.engine.role == WifiTransferEngine.EWifiTransferRole.EWifiTransferServer)
    {
      // removeUser still runs with a null sessionId; only the server-side session removal is
      // guarded.
      if ((this.engineListener.engine.server != null) && (sessionId != null))
        this.engineListener.engine.server.removeSession(sessionId);
      if (this.engineListener.engine.userManager != null)
        this.engineListener.engine.userManager.removeUser(sessionId, this.engineListener.engine, this.engineListener.engine.role);
    }
  }

  @Override
  public void onServerStopped(WifiSocketServer server)
  {
    // Result 2 here matches the value set on a client-side disconnect.
    if (this.engineListener.engine.callback != null)
      this.engineListener.engine.callback.onServerStateChanged(false);
    if (this.engineListener.engine.heartbeatManager != null)
      this.engineListener.engine.heartbeatManager.stopTimer();
    this.engineListener.engine.connected = false;
    this.engineListener.engine.stats.setResult((byte)2);
  }
}
