/*
 * Turns hotspot controller events into socket setup on the engine it holds. Joining a network
 * creates a WifiSocketSession to the gateway address, and enabling the access point creates a
 * WifiSocketServer. Both use the same SocketEventHandler and SocketDataHandler, which reach the
 * engine back through this object. Failures clear the engine's connected flag and set a stats
 * result, and each event is then forwarded to the engine callback when one is set.
 */
package com.tencent.assistant.wifihotspot;

import com.tencent.assistant.wifihotspot.wifi.HotspotListener;
import com.tencent.assistant.wifihotspot.wifi.WifiHotspotController;
import com.tencent.assistant.wifihotspot.wifisocket.WifiSocketCallback;
import com.tencent.assistant.wifihotspot.wifisocket.WifiSocketListener;
import com.tencent.assistant.wifihotspot.wifisocket.WifiSocketServer;
import com.tencent.assistant.wifihotspot.wifisocket.WifiSocketSession;

import java.util.ArrayList;

class EngineWifiListener
  implements HotspotListener
{
  final WifiTransferEngine engine;
  private WifiSocketCallback socketCallback;
  private WifiSocketListener socketDataHandler;

  EngineWifiListener(WifiTransferEngine transferEngine)
  {
    this.engine = transferEngine;
    // Both handlers keep this listener and read the engine through its engine field.
    this.socketCallback = new SocketEventHandler(this);
    this.socketDataHandler = new SocketDataHandler(this);
  }

  @Override
  public void onConnectionChanged(WifiHotspotController controller, String gatewayIp, boolean connected)
  {
    if (connected)
    {
      // Any previous session is stopped before it is replaced.
      if (this.engine.client != null)
        this.engine.client.stop();
      // The gateway IP serves as the server address, and connected stays false until
      // SocketEventHandler.onConnected sets it.
      this.engine.client = new WifiSocketSession(gatewayIp, this.engine.sessionId);
      this.engine.client.setCallback(this.socketCallback);
      this.engine.client.setListener(this.socketDataHandler);
      this.engine.client.start();
    }
    else
    {
      this.engine.connected = false;
      // Result 1 marks a lost or failed network connection, as opposed to 2 when the hotspot goes
      // down.
      this.engine.stats.setResult((byte)1);
    }
    if (this.engine.callback != null)
      this.engine.callback.onConnectResult(connected);
  }

  @Override
  public void onApStateChanged(WifiHotspotController controller, boolean enabled)
  {
    if (enabled)
    {
      if (this.engine.server != null)
        this.engine.server.stop();
      this.engine.server = new WifiSocketServer(this.engine.sessionId);
      this.engine.server.setCallback(this.socketCallback);
      this.engine.server.setListener(this.socketDataHandler);
      // connected is set later, by SocketEventHandler.onServerStarted.
      this.engine.server.start();
    }
    else
    {
      this.engine.connected = false;
      this.engine.stats.setResult((byte)2);
    }
    if (this.engine.callback != null)
      this.engine.callback.onHotspotResult(enabled);
  }

  @Override
  public void onScanResults(WifiHotspotController controller, ArrayList scanResults)
  {
    if (this.engine.callback != null)
      this.engine.callback.onScanResult(scanResults);
  }
}
