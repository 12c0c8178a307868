/*
 * Routes incoming socket messages to the engine's helpers by command type. FILE messages go to the
 * file transfer manager, USER messages to the user manager and HEARTBEAT messages to the heartbeat
 * manager, and other commands are ignored. Transfer progress, transfer completion and a FILE
 * header with operation 3 are forwarded to the engine callback. The engine is read through
 * engineListener on every call, so a helper that was replaced or released is seen at once, and a
 * null helper or callback turns the event into a no-op.
 */
package com.tencent.assistant.wifihotspot;

import com.tencent.assistant.wifihotspot.wifisocket.WifiSocketListener;
import com.tencent.assistant.wifihotspot.wifisocket.jce.ClientWifiCmd;
import com.tencent.assistant.wifihotspot.wifisocket.jce.ClientWifiSocketData;
import com.tencent.assistant.wifihotspot.wifisocket.jce.FileOption;
import com.tencent.assistant.wifihotspot.wifisocket.transport.SocketConnection;
import com.tencent.assistant.wifihotspot.wifisocket.transport.WifiCommand;

class SocketDataHandler
  implements WifiSocketListener
{
  final EngineWifiListener engineListener;

  SocketDataHandler(EngineWifiListener wifiListener)
  {
    this.engineListener = wifiListener;
  }

  @Override
  public void onData(SocketConnection connection, ClientWifiSocketData message)
  {
    if (message.getCmd() == ClientWifiCmd.FILE.value())
    {
      if (this.engineListener.engine.fileTransferManager != null)
        this.engineListener.engine.fileTransferManager.handleMessage(connection, message, this.engineListener.engine, this.engineListener.engine.role);
    }
    else if (message.getCmd() == ClientWifiCmd.USER.value())
    {
      if (this.engineListener.engine.userManager != null)
        this.engineListener.engine.userManager.onMessage(connection, message, this.engineListener.engine, this.engineListener.engine.role);
    }
    else if ((message.cmd == ClientWifiCmd.HEARTBEAT.value()) && (this.engineListener.engine.heartbeatManager != null))
    {
      // Heartbeats are recorded per peer session id.
      this.engineListener.engine.heartbeatManager.touchPeer(connection.deviceName);
    }
  }

  @Override
  public void onDataDetail(SocketConnection connection, ClientWifiSocketData message, String fileId, long sent, long total)
  {
    // Only FILE messages produce progress callbacks, and sent and total are passed on unchanged.
    if (message.getCmd() == ClientWifiCmd.FILE.value())
    {
      if (this.engineListener.engine.callback != null)
        this.engineListener.engine.callback.onTransferProgress(fileId, sent, total);
      return;
    }
  }

  @Override
  public void onDataWithId(SocketConnection connection, ClientWifiSocketData message, String fileId)
  {
    if (message.getCmd() == ClientWifiCmd.FILE.value())
    {
      if (this.engineListener.engine.callback != null)
        this.engineListener.engine.callback.onTransferComplete(fileId);
      return;
    }
  }

  @Override
  public void onHeader(SocketConnection connection, WifiCommand command)
  {
    if (command.getCmd() == ClientWifiCmd.FILE.value())
      if (this.engineListener.engine.callback != null)
      {
        // The payload of a FILE header must be a FileOption; the cast happens only when a callback
        // is set.
        FileOption option = (FileOption)command.getPayload();
        if (option.operation == 3)
          this.engineListener.engine.callback.onFileStatusChanged(option.transferId, option.filePath, option.senderId, (byte)3);
      }
    return;
  }

  /**
   * Header progress is not reported.
   */
  @Override
  public void onHeaderDetail(SocketConnection connection, WifiCommand command, String fileId, long sent, long total)
  {
  }
}
