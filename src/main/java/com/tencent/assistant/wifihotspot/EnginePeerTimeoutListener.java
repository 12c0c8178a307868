package com.tencent.assistant.wifihotspot;

import com.tencent.assistant.wifihotspot.session.PeerTimeoutListener;

/**
 * A peer that stopped sending heartbeats is dropped like one whose socket closed.
 */
class EnginePeerTimeoutListener
  implements PeerTimeoutListener
{
  final WifiTransferEngine engine;

  EnginePeerTimeoutListener(WifiTransferEngine paramWifiTransferEngine)
  {
    this.engine = paramWifiTransferEngine;
  }

  @Override
  public void onPeerTimeout(String paramString)
  {
    if (this.engine.server != null)
      this.engine.server.removeSession(paramString);
    if (this.engine.hotspotHelper != null)
      this.engine.hotspotHelper.removeUser(paramString, this.engine, this.engine.role);
  }
}
