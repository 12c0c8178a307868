package com.tencent.assistant.wifihotspot;

import com.tencent.assistant.wifihotspot.wifisocket.jce.UserInfo;

import java.util.ArrayList;

/**
 * What WifiTransferEngine reports to its page. All calls come on the main thread. File events
 * carry the transfer id of the FileOption they belong to.
 */
public interface WifiTransferCallback
{
  /**
   * The Wi-Fi link or the client socket came up (true) or went down (false).
   */
  public abstract void onConnectResult(boolean connected);

  public abstract void onHotspotResult(boolean enabled);

  /**
   * The hotspots that SsidFilter accepts, as ScanResult.
   */
  public abstract void onScanResult(ArrayList scanResults);

  public abstract void onServerStateChanged(boolean running);

  /**
   * A peer offers a file. The result is sent back as the FileOption operation: 1 to fetch it,
   * 2 when there is no room, 4 when the file is here already.
   */
  public abstract byte onFileRequest(String transferId, String filePath, String fileName, String fileType, String senderId, long fileSize);

  /**
   * The data of an offered file is being sent.
   */
  public abstract void onFileSending(String transferId, String filePath, String senderId);

  /**
   * A file has arrived and is stored at the given path.
   */
  public abstract void onFileReceived(String transferId, String filePath, String fileName, String fileType, String senderId);

  /**
   * The peer's answer to a file (operation 2 or 4), or 3 once this side has sent its data.
   */
  public abstract void onFileStatusChanged(String transferId, String filePath, String senderId, byte operation);

  public abstract void onTransferProgress(String transferId, long sent, long total);

  /**
   * Receiving that file failed.
   */
  public abstract void onTransferComplete(String transferId);

  /**
   * A hotspot owner invites this side to join; the watchword is shown to both users.
   */
  public abstract void onInvitation(String deviceModel, String watchword);

  /**
   * A peer asks the hotspot owner to join.
   */
  public abstract void onJoinRequest(UserInfo user);

  public abstract void onJoinResult(boolean accepted);

  public abstract void onUserListChanged(ArrayList users);

  public abstract void onUserLeft(String sessionId);
}
