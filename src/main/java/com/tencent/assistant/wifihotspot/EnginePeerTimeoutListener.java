package com.tencent.assistant.wifihotspot;

import com.tencent.assistant.wifihotspot.session.PeerTimeoutListener;

/**
 * A peer that stopped sending heartbeats is dropped like one whose socket closed.
 */
class EnginePeerTimeoutListener
  implements PeerTimeoutListener
{
  final WifiTransferEngine engine;

  EnginePeerTimeoutListener(WifiTransferEngine transferEngine)
  {
    this.engine = transferEngine;
  }

  @Override
  public void onPeerTimeout(String sessionId)
  {
    if (this.engine.server != null)
      this.engine.server.removeSession(sessionId);
    if (this.engine.userManager != null)
      this.engine.userManager.removeUser(sessionId, this.engine, this.engine.role);
  }
}
