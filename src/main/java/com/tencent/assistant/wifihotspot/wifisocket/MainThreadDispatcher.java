package com.tencent.assistant.wifihotspot.wifisocket;

import com.tencent.assistant.utils.HandlerUtils;
import com.tencent.assistant.wifihotspot.wifisocket.jce.ClientWifiSocketData;
import com.tencent.assistant.wifihotspot.wifisocket.transport.SocketConnection;
import com.tencent.assistant.wifihotspot.wifisocket.transport.WifiCommand;

public class MainThreadDispatcher
{
  public static void postSessionOpened(WifiSocketCallback paramWifiSocketCallback, WifiSocketServer paramWifiSocketServer)
  {
    if (paramWifiSocketCallback != null)
      HandlerUtils.getMainHandler().post(new SessionOpenedTask(paramWifiSocketCallback, paramWifiSocketServer));
  }

  public static void postSessionClosed(WifiSocketCallback paramWifiSocketCallback, WifiSocketServer paramWifiSocketServer)
  {
    if (paramWifiSocketCallback != null)
      HandlerUtils.getMainHandler().post(new SessionClosedTask(paramWifiSocketCallback, paramWifiSocketServer));
  }

  public static void postSessionError(WifiSocketCallback paramWifiSocketCallback, String paramString)
  {
    if (paramWifiSocketCallback != null)
      HandlerUtils.getMainHandler().post(new SessionErrorTask(paramWifiSocketCallback, paramString));
  }

  public static void postSessionMessage(WifiSocketCallback paramWifiSocketCallback, String paramString)
  {
    if (paramWifiSocketCallback != null)
      HandlerUtils.getMainHandler().post(new SessionMessageTask(paramWifiSocketCallback, paramString));
  }

  public static void postHeader(WifiSocketListener paramWifiSocketListener, SocketConnection paramSocketConnection, WifiCommand paramWifiCommand)
  {
    if (paramWifiSocketListener != null)
      HandlerUtils.getMainHandler().post(new HeaderEventTask(paramWifiSocketListener, paramSocketConnection, paramWifiCommand));
  }

  public static void postHeaderDetail(WifiSocketListener paramWifiSocketListener, SocketConnection paramSocketConnection, WifiCommand paramWifiCommand, String paramString, long paramLong1, long paramLong2)
  {
    if (paramWifiSocketListener != null)
      HandlerUtils.getMainHandler().post(new HeaderDetailEventTask(paramWifiSocketListener, paramSocketConnection, paramWifiCommand, paramString, paramLong1, paramLong2));
  }

  public static void postData(WifiSocketListener paramWifiSocketListener, SocketConnection paramSocketConnection, ClientWifiSocketData paramClientWifiSocketData)
  {
    if (paramWifiSocketListener != null)
      HandlerUtils.getMainHandler().post(new DataEventTask(paramWifiSocketListener, paramSocketConnection, paramClientWifiSocketData));
  }

  public static void postDataDetail(WifiSocketListener paramWifiSocketListener, SocketConnection paramSocketConnection, ClientWifiSocketData paramClientWifiSocketData, String paramString, long paramLong1, long paramLong2)
  {
    if (paramWifiSocketListener != null)
      HandlerUtils.getMainHandler().post(new DataDetailEventTask(paramWifiSocketListener, paramSocketConnection, paramClientWifiSocketData, paramString, paramLong1, paramLong2));
  }

  public static void postDataWithId(WifiSocketListener paramWifiSocketListener, SocketConnection paramSocketConnection, ClientWifiSocketData paramClientWifiSocketData, String paramString)
  {
    if (paramWifiSocketListener != null)
      HandlerUtils.getMainHandler().post(new DataIdEventTask(paramWifiSocketListener, paramSocketConnection, paramClientWifiSocketData, paramString));
  }
}
