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
  public abstract void onConnectResult(boolean paramBoolean);

  public abstract void onHotspotResult(boolean paramBoolean);

  /**
   * The hotspots that SsidFilter accepts, as ScanResult.
   */
  public abstract void onScanResult(ArrayList paramArrayList);

  public abstract void onServerStateChanged(boolean paramBoolean);

  /**
   * A peer offers a file. The result is sent back as the FileOption operation: 1 to fetch it,
   * 2 when there is no room, 4 when the file is here already.
   */
  public abstract byte onFileRequest(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5, long paramLong);

  /**
   * The data of an offered file is being sent.
   */
  public abstract void onFileSending(String paramString1, String paramString2, String paramString3);

  /**
   * A file has arrived and is stored at the given path.
   */
  public abstract void onFileReceived(String paramString1, String paramString2, String paramString3, String paramString4, String paramString5);

  /**
   * The peer's answer to a file (operation 2 or 4), or 3 once this side has sent its data.
   */
  public abstract void onFileStatusChanged(String paramString1, String paramString2, String paramString3, byte paramByte);

  public abstract void onTransferProgress(String paramString, long paramLong1, long paramLong2);

  /**
   * Receiving that file failed.
   */
  public abstract void onTransferComplete(String paramString);

  /**
   * A hotspot owner invites this side to join; the watchword is shown to both users.
   */
  public abstract void onInvitation(String paramString1, String paramString2);

  /**
   * A peer asks the hotspot owner to join.
   */
  public abstract void onJoinRequest(UserInfo paramUserInfo);

  public abstract void onJoinResult(boolean paramBoolean);

  public abstract void onUserListChanged(ArrayList paramArrayList);

  public abstract void onUserLeft(String paramString);
}
