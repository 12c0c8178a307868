package com.tencent.assistant.wifihotspot.wifisocket;

/**
 * Session events of WifiSocketServer and WifiSocketSession, posted to the main thread by
 * MainThreadDispatcher. The String is the peer's session id.
 */
public interface WifiSocketCallback
{
  /**
   * Both channels of a peer have exchanged identities.
   */
  public abstract void onConnected(String sessionId);

  /**
   * A channel to that peer was lost or could not be opened; null when no identity was known yet.
   */
  public abstract void onDisconnected(String sessionId);

  public abstract void onServerStarted(WifiSocketServer server);

  /**
   * The server socket failed; it accepts no more connections.
   */
  public abstract void onServerStopped(WifiSocketServer server);
}
