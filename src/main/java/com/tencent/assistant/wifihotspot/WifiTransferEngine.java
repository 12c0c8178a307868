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

/**
 * Drives one transfer session as client or server. role decides which branch each send and each
 * socket callback takes.
 */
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
  private WifiHotspotController wifiManager;
  String sessionId;
  WifiSocketServer server;
  WifiSocketSession client;
  UserManager hotspotHelper;
  FileTransferManager requestHandler;
  HeartbeatManager connectionMonitor;
  boolean connected;
  EWifiTransferRole role;
  WifiTransferCallback callback;
  private HotspotListener wifiListener;
  PeerTimeoutListener transferListener;
  ExchangeStats stats;

  public WifiTransferEngine(Context appContext)
  {
    this.context = null;
    this.sessionId = UUID.randomUUID().toString();
    this.wifiManager = null;
    this.server = null;
    this.client = null;
    this.hotspotHelper = null;
    this.requestHandler = null;
    this.connectionMonitor = null;
    this.connected = false;
    this.role = EWifiTransferRole.EWifiTransferClient;
    this.callback = null;
    this.stats = new ExchangeStats();
    this.wifiListener = new EngineWifiListener(this);
    this.transferListener = new EnginePeerTimeoutListener(this);
    this.context = appContext;
    this.hotspotHelper = new UserManager(this.context);
    this.requestHandler = new FileTransferManager();
    this.connectionMonitor = new HeartbeatManager(this);
  }

  /**
   * Starts a fresh stats report, persisting any open one. It also takes a new session id, which
   * only sockets created afterwards receive.
   */
  public boolean startWifi()
  {
    this.stats.newReport();
    this.sessionId = UUID.randomUUID().toString();
    if (this.wifiManager == null)
      this.wifiManager = new WifiHotspotController(this.context);
    this.wifiManager.setListener(this.wifiListener);
    return this.wifiManager.startScanning();
  }

  public boolean createAp(String ssid, String password)
  {
    if (ssid == null)
      return false;
    if (password == null)
      return false;
    // role is set before the hotspot starts, so the server-side callbacks see the right role.
    this.role = EWifiTransferRole.EWifiTransferServer;
    this.stats.setType((byte)2);
    if (this.wifiManager == null)
      this.wifiManager = new WifiHotspotController(this.context);
    this.wifiManager.stopScanning();
    this.wifiManager.setListener(this.wifiListener);
    return this.wifiManager.startHotspot(ssid, password);
  }

  public boolean connectToServer(String ssid, String password)
  {
    if (ssid == null)
      return false;
    if (password == null)
      return false;
    this.role = EWifiTransferRole.EWifiTransferClient;
    this.stats.setType((byte)1);
    if (this.wifiManager == null)
      this.wifiManager = new WifiHotspotController(this.context);
    // Scanning is stopped before joining so the controller only connects.
    this.wifiManager.stopScanning();
    this.wifiManager.setListener(this.wifiListener);
    return this.wifiManager.connectWifi(ssid, password);
  }

  public boolean isConnected()
  {
    return this.connected;
  }

  /**
   * Releases the Wi-Fi controller, so the next start builds a new one. Only a client session is
   * stopped; a running server stays up until release().
   */
  public void reset()
  {
    this.stats.finishReport();
    if (this.hotspotHelper != null)
      this.hotspotHelper.clearUsers(this.role);
    if (this.wifiManager != null)
    {
      this.wifiManager.release();
      this.wifiManager = null;
    }
    if ((this.client != null) && (this.role == EWifiTransferRole.EWifiTransferClient))
    {
      this.client.stop();
      this.client = null;
    }
    this.connected = false;
  }

  /**
   * Always true in the client role. In the server role it is true only if the server holds a
   * session for that id.
   */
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
    return true;
  }

  public void release()
  {
    this.stats.finishReport();
    if (this.hotspotHelper != null)
      this.hotspotHelper.clearUsers(this.role);
    // The callback is cleared before sessions are stopped, so any event they raise afterwards
    // finds no callback.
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
    if (this.wifiManager != null)
    {
      this.wifiManager.release();
      this.wifiManager = null;
    }
    if (this.hotspotHelper != null)
    {
      this.hotspotHelper.setListener(null);
      this.hotspotHelper = null;
    }
    if (this.requestHandler != null)
    {
      this.requestHandler.setListener(null);
      this.requestHandler = null;
    }
    if (this.connectionMonitor != null)
    {
      this.connectionMonitor.setListener(null);
      this.connectionMonitor.setEngine(null);
      this.connectionMonitor.stopTimer();
      this.connectionMonitor = null;
    }
  }

  /**
   * A client sends to its single session. A server broadcasts through hotspotHelper and does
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
    else if ((this.server != null) && (this.hotspotHelper != null))
    {
      this.hotspotHelper.broadcastMessage(this, command);
      return;
    }
  }

  /**
   * In the client role the peer id is ignored.
   */
  public void sendPacketToPeer(WifiCommand command, String peerSessionId)
  {
    if (command == null)
      return;
    if (peerSessionId == null)
      return;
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

  /**
   * Counts the event under its byte code before sending. Returns null after release().
   */
  public String handleRequest(String filePath, String fileName, byte eventCode)
  {
    if (this.requestHandler == null)
      return null;
    this.stats.countEvent(eventCode);
    return this.requestHandler.sendFile(this, filePath, fileName);
  }

  /**
   * Only the server role resends pending files.
   */
  public void handleClientUpdate(String peerSessionId)
  {
    if (peerSessionId == null)
      return;
    if (this.role == EWifiTransferRole.EWifiTransferClient)
      return;
    if (this.requestHandler == null)
      return;
    this.requestHandler.resendPending(this, peerSessionId);
  }

  public void notifyUserJoined(UserInfo user)
  {
    if (this.hotspotHelper == null)
      return;
    this.hotspotHelper.approveUser(user, this, this.role);
  }

  public void rejectUser(UserInfo user)
  {
    if (this.hotspotHelper == null)
      return;
    this.hotspotHelper.sendWelcome(user, this);
  }

  public void recordSession()
  {
    // connected maps to 16 and not-connected to 1, since the second argument is always true.
    this.stats.setNetwork(this.connected, true);
  }

  public void recordTransferEnd()
  {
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

  /**
   * Both helpers are dereferenced, so this works only before release().
   */
  public void setCallback(WifiTransferCallback transferCallback)
  {
    this.callback = transferCallback;
    this.requestHandler.setListener(transferCallback);
    this.hotspotHelper.setListener(transferCallback);
  }
}
