/*
 * Wraps socket events in Runnable tasks and posts them to the handler from
 * HandlerUtils.getMainHandler(), so callbacks and listeners run on that handler's thread instead
 * of the caller's. Each method builds one task type and posts it only when its target is non-null,
 * so a null callback or listener drops the event without notice. Arguments are captured when the
 * task is built, so the handler sees the values from the moment of posting, not later ones.
 */
package com.tencent.assistant.wifihotspot.wifisocket;

import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.wifihotspot.wifisocket.jce.ClientWifiSocketData;
import com.tencent.assistant.wifihotspot.wifisocket.transport.SocketConnection;
import com.tencent.assistant.wifihotspot.wifisocket.transport.WifiCommand;

public class MainThreadDispatcher
{
  public static void postServerStarted(WifiSocketCallback callback, WifiSocketServer server)
  {
    if (callback != null)
      HandlerUtils.getMainHandler().post(new SessionOpenedTask(callback, server));
  }

  public static void postServerStopped(WifiSocketCallback callback, WifiSocketServer server)
  {
    if (callback != null)
      HandlerUtils.getMainHandler().post(new SessionClosedTask(callback, server));
  }

  /**
   * A connection is posted as a SessionErrorTask with the session id; the server and the session
   * call this once a ClientSession first reports isComplete.
   */
  public static void postConnected(WifiSocketCallback callback, String sessionId)
  {
    if (callback != null)
      HandlerUtils.getMainHandler().post(new SessionErrorTask(callback, sessionId));
  }

  /**
   * A disconnection is posted as a SessionMessageTask with the session id, which is null when a
   * client connect failed without a connection.
   */
  public static void postDisconnected(WifiSocketCallback callback, String sessionId)
  {
    if (callback != null)
      HandlerUtils.getMainHandler().post(new SessionMessageTask(callback, sessionId));
  }

  public static void postHeader(WifiSocketListener listener, SocketConnection connection, WifiCommand command)
  {
    if (listener != null)
      HandlerUtils.getMainHandler().post(new HeaderEventTask(listener, connection, command));
  }

  public static void postHeaderDetail(WifiSocketListener listener, SocketConnection connection, WifiCommand command, String fileId, long sent, long total)
  {
    if (listener != null)
      HandlerUtils.getMainHandler().post(new HeaderDetailEventTask(listener, connection, command, fileId, sent, total));
  }

  public static void postData(WifiSocketListener listener, SocketConnection connection, ClientWifiSocketData message)
  {
    if (listener != null)
      HandlerUtils.getMainHandler().post(new DataEventTask(listener, connection, message));
  }

  public static void postDataDetail(WifiSocketListener listener, SocketConnection connection, ClientWifiSocketData message, String fileId, long sent, long total)
  {
    if (listener != null)
      HandlerUtils.getMainHandler().post(new DataDetailEventTask(listener, connection, message, fileId, sent, total));
  }

  public static void postDataWithId(WifiSocketListener listener, SocketConnection connection, ClientWifiSocketData message, String fileId)
  {
    if (listener != null)
      HandlerUtils.getMainHandler().post(new DataIdEventTask(listener, connection, message, fileId));
  }
}
