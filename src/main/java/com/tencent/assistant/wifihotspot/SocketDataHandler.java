package com.tencent.assistant.wifihotspot;

import com.tencent.assistant.wifihotspot.wifisocket.WifiSocketListener;
import com.tencent.assistant.wifihotspot.wifisocket.jce.ClientWifiCmd;
import com.tencent.assistant.wifihotspot.wifisocket.jce.ClientWifiSocketData;
import com.tencent.assistant.wifihotspot.wifisocket.jce.FileOption;
import com.tencent.assistant.wifihotspot.wifisocket.transport.SocketConnection;
import com.tencent.assistant.wifihotspot.wifisocket.transport.WifiCommand;

/**
 * Routes incoming socket data by command: FILE to the transfer manager, USER to the user manager,
 * HEARTBEAT to the monitor. Any other command is ignored.
 */
class SocketDataHandler
  implements WifiSocketListener
{
  final EngineWifiListener engineListener;

  SocketDataHandler(EngineWifiListener paramEngineWifiListener)
  {
    this.engineListener = paramEngineWifiListener;
  }

  @Override
  public void onData(SocketConnection paramSocketConnection, ClientWifiSocketData paramClientWifiSocketData)
  {
    if (paramClientWifiSocketData.getCmd() == ClientWifiCmd.FILE.value())
    {
      if (this.engineListener.engine.requestHandler != null)
        this.engineListener.engine.requestHandler.handleMessage(paramSocketConnection, paramClientWifiSocketData, this.engineListener.engine, this.engineListener.engine.role);
    }
    else if (paramClientWifiSocketData.getCmd() == ClientWifiCmd.USER.value())
    {
      if (this.engineListener.engine.hotspotHelper != null)
        this.engineListener.engine.hotspotHelper.onMessage(paramSocketConnection, paramClientWifiSocketData, this.engineListener.engine, this.engineListener.engine.role);
    }
    else if ((paramClientWifiSocketData.cmd == ClientWifiCmd.HEARTBEAT.value()) && (this.engineListener.engine.connectionMonitor != null))
    {
      // Heartbeats are recorded per peer session id.
      this.engineListener.engine.connectionMonitor.touchPeer(paramSocketConnection.deviceName);
    }
  }

  /**
   * Forwards progress only for FILE commands, passing both longs through in order.
   */
  @Override
  public void onDataDetail(SocketConnection paramSocketConnection, ClientWifiSocketData paramClientWifiSocketData, String paramString, long paramLong1, long paramLong2)
  {
    if (paramClientWifiSocketData.getCmd() == ClientWifiCmd.FILE.value())
    {
      if (this.engineListener.engine.callback != null)
        this.engineListener.engine.callback.onTransferProgress(paramString, paramLong1, paramLong2);
      return;
    }
  }

  /**
   * Completion is forwarded only for FILE commands.
   */
  @Override
  public void onDataWithId(SocketConnection paramSocketConnection, ClientWifiSocketData paramClientWifiSocketData, String paramString)
  {
    if (paramClientWifiSocketData.getCmd() == ClientWifiCmd.FILE.value())
    {
      if (this.engineListener.engine.callback != null)
        this.engineListener.engine.callback.onTransferComplete(paramString);
      return;
    }
  }

  @Override
  public void onHeader(SocketConnection paramSocketConnection, WifiCommand paramWifiCommand)
  {
    if (paramWifiCommand.getCmd() == ClientWifiCmd.FILE.value())
      if (this.engineListener.engine.callback != null)
      {
        FileOption localFileOption = (FileOption)paramWifiCommand.getPayload();
        if (localFileOption.operation == 3)
          this.engineListener.engine.callback.onFileStatusChanged(localFileOption.transferId, localFileOption.filePath, localFileOption.senderId, (byte)3);
      }
    return;
  }

  /**
   * Headers with details are ignored.
   */
  @Override
  public void onHeaderDetail(SocketConnection paramSocketConnection, WifiCommand paramWifiCommand, String paramString, long paramLong1, long paramLong2)
  {
  }
}
