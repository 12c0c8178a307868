/*
 * Coordinates a Wi-Fi file exchange, either as the client that joins a network or as the server
 * that creates a hotspot. Its package-private fields are shared state: EngineWifiListener creates
 * the socket client or server, while SocketEventHandler and SocketDataHandler read the role,
 * helpers and callback and update connected and stats. The usual order is startWifi to scan, then
 * createAp or connectToServer, after which controller and socket events drive the rest. reset ends
 * the connection but keeps the helpers, and release drops everything. The send methods choose the
 * client session or the server according to role.
 */
package com.tencent.assistant.wifihotspot;

import android.content.Context;

import com.tencent.assistant.wifihotspot.session.FileTransferManager;
import com.tencent.assistant.wifihotspot.session.HeartbeatManager;
import com.tencent.assistant.wifihotspot.session.PeerTimeoutListener;
import com.tencent.assistant.wifihotspot.session.UserManager;
import com.tencent.assistant.wifihotspot.wifi.HotspotListener;
import com.tencent.assistant.wifihotspot.wifi.WifiHotspotController;
import com.tencent.assistant.wifihotspot.wifisocket.WifiSocketServer;
import com.tencent.assistant.wifihotspot.wifisocket.WifiSocketSession;
import com.tencent.assistant.wifihotspot.wifisocket.jce.UserInfo;
import com.tencent.assistant.wifihotspot.wifisocket.transport.WifiCommand;

import java.util.UUID;

public class WifiTransferEngine
{
  /**
   * Which end of the session this device is: the client joins a hotspot, the server creates it.
   */
  public enum EWifiTransferRole
  {
    EWifiTransferClient, EWifiTransferServer
  }

  private Context context;
  private WifiHotspotController hotspotController;
  /**
   * Regenerated by each startWifi and passed to every new socket client or server.
   */
  String sessionId;
  WifiSocketServer server;
  WifiSocketSession client;
  UserManager userManager;
  FileTransferManager fileTransferManager;
  HeartbeatManager heartbeatManager;
  /**
   * Written by the socket and hotspot handlers; true once the client has connected or the server
   * has started.
   */
  boolean connected;
  /**
   * Defaults to client until createAp switches it.
   */
  EWifiTransferRole role;
  WifiTransferCallback callback;
  private HotspotListener wifiListener;
  PeerTimeoutListener peerTimeoutListener;
  ExchangeStats stats;

  public WifiTransferEngine(Context appContext)
  {
    this.context = null;
    this.sessionId = UUID.randomUUID().toString();
    this.hotspotController = null;
    this.server = null;
    this.client = null;
    this.userManager = null;
    this.fileTransferManager = null;
    this.heartbeatManager = null;
    this.connected = false;
    this.role = EWifiTransferRole.EWifiTransferClient;
    this.callback = null;
    this.stats = new ExchangeStats();
    // The listeners are built before the helpers, and heartbeatManager keeps a reference to this
    // engine.
    this.wifiListener = new EngineWifiListener(this);
    this.peerTimeoutListener = new EnginePeerTimeoutListener(this);
    // The context is assigned before userManager is built, because userManager is constructed with
    // it.
    this.context = appContext;
    this.userManager = new UserManager(this.context);
    this.fileTransferManager = new FileTransferManager();
    this.heartbeatManager = new HeartbeatManager(this);
  }

  public boolean startWifi()
  {
    // A report still open from an earlier session is stored before the new one starts.
    this.stats.newReport();
    this.sessionId = UUID.randomUUID().toString();
    // The controller is created lazily here and in the other start methods, because reset and
    // release set it to null.
    if (this.hotspotController == null)
      this.hotspotController = new WifiHotspotController(this.context);
    this.hotspotController.setListener(this.wifiListener);
    return this.hotspotController.startScanning();
  }

  public boolean createAp(String ssid, String password)
  {
    // Null arguments return false before the role or stats change.
    if (ssid == null)
      return false;
    if (password == null)
      return false;
    this.role = EWifiTransferRole.EWifiTransferServer;
    // Type 2 marks the hotspot side and 1 the joining side, overriding the default of 1 set by
    // newReport.
    this.stats.setType((byte)2);
    if (this.hotspotController == null)
      this.hotspotController = new WifiHotspotController(this.context);
    // Scanning stops before the controller switches to hotspot mode.
    this.hotspotController.stopScanning();
    this.hotspotController.setListener(this.wifiListener);
    return this.hotspotController.startHotspot(ssid, password);
  }

  public boolean connectToServer(String ssid, String password)
  {
    if (ssid == null)
      return false;
    if (password == null)
      return false;
    this.role = EWifiTransferRole.EWifiTransferClient;
    this.stats.setType((byte)1);
    if (this.hotspotController == null)
      this.hotspotController = new WifiHotspotController(this.context);
    this.hotspotController.stopScanning();
    this.hotspotController.setListener(this.wifiListener);
    return this.hotspotController.connectWifi(ssid, password);
  }

  public boolean isConnected()
  {
    return this.connected;
  }

  public void reset()
  {
    this.stats.finishReport();
    if (this.userManager != null)
      this.userManager.clearUsers(this.role);
    if (this.hotspotController != null)
    {
      this.hotspotController.release();
      this.hotspotController = null;
    }
    // The server and the helpers keep running; only a client-role session is stopped here.
    if ((this.client != null) && (this.role == EWifiTransferRole.EWifiTransferClient))
    {
      this.client.stop();
      this.client = null;
    }
    this.connected = false;
  }

  public boolean isClientConnected(String peerSessionId)
  {
    if (this.role == EWifiTransferRole.EWifiTransferServer)
    {
      if (this.server == null)
        return false;
      if (peerSessionId == null)
        return false;
      return this.server.findSession(peerSessionId) != null;
    }
    // A client has only its single session, so it answers true for any id.
    return true;
  }

  public void release()
  {
    this.stats.finishReport();
    if (this.userManager != null)
      this.userManager.clearUsers(this.role);
    // The callback is cleared before the sockets are stopped, so any socket event raised
    // afterwards finds no callback.
    this.callback = null;
    if (this.client != null)
    {
      this.client.stop();
      this.client = null;
    }
    if (this.server != null)
    {
      this.server.stop();
      this.server = null;
    }
    if (this.hotspotController != null)
    {
      this.hotspotController.release();
      this.hotspotController = null;
    }
    // After these steps the helpers are null, so the send, request and user methods return without
    // acting.
    if (this.userManager != null)
    {
      this.userManager.setListener(null);
      this.userManager = null;
    }
    if (this.fileTransferManager != null)
    {
      this.fileTransferManager.setListener(null);
      this.fileTransferManager = null;
    }
    if (this.heartbeatManager != null)
    {
      this.heartbeatManager.setListener(null);
      this.heartbeatManager.setEngine(null);
      // The heartbeat manager loses its listener and engine reference before its timer is stopped.
      this.heartbeatManager.stopTimer();
      this.heartbeatManager = null;
    }
  }

  /**
   * A client sends to its single session. A server broadcasts through userManager and does
   * nothing if the server or helper is gone.
   */
  public void sendPacket(WifiCommand command)
  {
    if (command == null)
      return;
    if (this.role == EWifiTransferRole.EWifiTransferClient)
    {
      if (this.client != null)
        this.client.send(command);
    }
    else if ((this.server != null) && (this.userManager != null))
    {
      this.userManager.broadcastMessage(this, command);
      return;
    }
  }

  public void sendPacketToPeer(WifiCommand command, String peerSessionId)
  {
    if (command == null)
      return;
    if (peerSessionId == null)
      return;
    // A client ignores peerSessionId and sends to its one session.
    if (this.role == EWifiTransferRole.EWifiTransferClient)
    {
      if (this.client != null)
        this.client.send(command);
    }
    else if (this.server != null)
    {
      this.server.sendTo(command, peerSessionId);
      return;
    }
  }

  public void broadcastPacket(WifiCommand command, String excludedSessionId)
  {
    if (command == null)
      return;
    // The id is required even in the client role, where it is not used.
    if (excludedSessionId == null)
      return;
    if (this.role == EWifiTransferRole.EWifiTransferClient)
    {
      if (this.client != null)
        this.client.send(command);
    }
    else if (this.server != null)
    {
      this.server.broadcast(command, excludedSessionId);
      return;
    }
  }

  public String handleRequest(String filePath, String fileName, byte eventCode)
  {
    if (this.fileTransferManager == null)
      return null;
    // The event is counted before sendFile runs, and the method returns whatever string sendFile
    // returns.
    this.stats.countEvent(eventCode);
    return this.fileTransferManager.sendFile(this, filePath, fileName);
  }

  public void handleClientUpdate(String peerSessionId)
  {
    if (peerSessionId == null)
      return;
    // Only the server resends pending files to a peer.
    if (this.role == EWifiTransferRole.EWifiTransferClient)
      return;
    if (this.fileTransferManager == null)
      return;
    this.fileTransferManager.resendPending(this, peerSessionId);
  }

  public void notifyUserJoined(UserInfo user)
  {
    if (this.userManager == null)
      return;
    // Passes the current role along with this engine.
    this.userManager.approveUser(user, this, this.role);
  }

  public void rejectUser(UserInfo user)
  {
    if (this.userManager == null)
      return;
    // Handled by userManager.sendWelcome, called with this engine.
    this.userManager.sendWelcome(user, this);
  }

  public void recordSession()
  {
    // Always marks the network as available, so the stored code is 16 when connected and 1
    // otherwise.
    this.stats.setNetwork(this.connected, true);
  }

  public void recordTransferEnd()
  {
    // Result 3 lies outside the 0 to 2 range used by the socket and hotspot handlers.
    this.stats.setResult((byte)3);
  }

  public void recordPeak(int peak)
  {
    this.stats.setPeak(peak);
  }

  public String getSessionId()
  {
    return this.sessionId;
  }

  public void setCallback(WifiTransferCallback transferCallback)
  {
    // The same callback goes to both helpers, which are used without null checks, so this must be
    // called before release sets them to null.
    this.callback = transferCallback;
    this.fileTransferManager.setListener(transferCallback);
    this.userManager.setListener(transferCallback);
  }
}
