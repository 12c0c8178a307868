/*
 * Receives the Wi-Fi transfer engine's callbacks and mirrors them in the activity's content and
 * title views. Session events cover join results, lost connections, join requests, invitations,
 * hotspot and scan results, and user lists. File events follow each received file from request
 * through progress to completion. The title view's transferring flag is set when a send starts and
 * cleared when a file's status changes or a request ends in refusal or an existing copy.
 */
package com.tencent.assistant.activity;

import android.widget.Toast;

import com.tencent.android.qqplaza4zte.R;
import com.tencent.assistant.ViewDialogItem;
import com.tencent.assistant.utils.DialogUtils;
import com.tencent.assistant.utils.FileUtil;
import com.tencent.assistant.utils.MemoryUtils;
import com.tencent.assistant.utils.OpenFileUtils;
import com.tencent.assistant.wifihotspot.WifiTransferCallback;
import com.tencent.assistant.wifihotspot.wifisocket.jce.UserInfo;

import java.util.ArrayList;

class WifiTransferServerListener implements WifiTransferCallback {
    final WifiTransferActivity activity;

    WifiTransferServerListener(WifiTransferActivity wifiTransferActivity) {
        this.activity = wifiTransferActivity;
    }

    @Override
    public void onJoinResult(boolean accepted) {
        // A join result that arrives when contentView is null is dropped, and the cleanup for a
        // rejection is skipped too.
        if (this.activity.contentView != null) {
            if (accepted) {
                this.activity.contentView.createTabBar();
                return;
            }
            // On rejection, the steps run in order: end the transfer record, show the alert,
            // record the session, rebuild the views, then reset the engine.
            this.activity.wifiEngine.recordTransferEnd();
            this.activity.showAlert(this.activity.getString(R.string.wifi_connect_reject));
            this.activity.wifiEngine.recordSession();
            this.activity.contentView.initViews();
            this.activity.wifiEngine.reset();
        }
    }

    @Override
    public void onServerStateChanged(boolean active) {
        // Only stopping is handled here: the title then offers a retry.
        if (!active && this.activity.titleView != null) {
            this.activity.titleView.stopTransferAnimation();
        }
    }

    @Override
    public void onConnectResult(boolean connected) {
        // A successful connection needs no work here, because the tab bar is built by the join
        // result.
        if (!connected) {
            if (this.activity.contentView != null) {
                this.activity.contentView.initViews();
                this.activity.contentView.clearAdapters();
                this.activity.titleView.resetViews();
                this.activity.wifiEngine.reset();
            }
            // The alert is shown even when contentView is null and the reset was skipped.
            this.activity.showAlert(this.activity.getString(R.string.wifi_connect_close));
        }
    }

    @Override
    public void onJoinRequest(UserInfo userInfo) {
        // The title and the summary both name the requester's device model. negativeButtonText
        // and description hold the reject and agree labels.
        if (userInfo != null) {
            // The dialog listener holds this user and decides what each button does to it.
            ViewDialogItem dialog = new WifiTransferRequestDialogListener(this, userInfo);
            dialog.title = this.activity.getString(R.string.wifi_connet_request_title, new Object[]{userInfo.deviceModel});
            dialog.negativeButtonText = this.activity.getString(R.string.wifi_alert_reject);
            dialog.description = this.activity.getString(R.string.wifi_alert_agree);
            dialog.summary = this.activity.getString(R.string.wifi_connect_request_info, new Object[]{userInfo.deviceModel});
            dialog.enabled = true;
            // Nothing is shown when userInfo is null.
            DialogUtils.show2BtnDialog(dialog);
        }
    }

    @Override
    public void onInvitation(String userId, String userName) {
        if (this.activity.contentView != null) {
            // Lists the inviting user by id and name in the content view.
            this.activity.contentView.showPendingUser(userId, userName);
        }
    }

    @Override
    public void onHotspotResult(boolean sending) {
        // Both branches need titleView, so the result is ignored while it is null.
        if (sending) {
            if (this.activity.titleView != null) {
                this.activity.titleView.showWaiting();
            }
        } else if (this.activity.titleView != null) {
            this.activity.titleView.stopTransferAnimation();
        }
    }

    @Override
    public void onScanResult(ArrayList apList) {
        if (this.activity.contentView != null) {
            // The scanned access point list goes to the content view's SSID list unchanged.
            this.activity.contentView.updateSsidList(apList);
        }
    }

    @Override
    public void onUserListChanged(ArrayList users) {
        // users is read only when titleView exists, and its size is taken directly, so it must not
        // be null.
        if (this.activity.titleView != null) {
            // The engine's user count follows the list size. The retry state shows only when the
            // engine is not connected.
            this.activity.wifiEngine.recordPeak(users.size());
            this.activity.titleView.updateUserList(users);
            if (!this.activity.wifiEngine.isConnected()) {
                this.activity.titleView.stopTransferAnimation();
            }
        }
    }

    @Override
    public byte onFileRequest(String fileId, String filePath, String fileName, String extension, String sender, long fileSize) {
        // Keep 20 MB free on the SD card beyond the incoming file
        if (MemoryUtils.getAvailableSDCardSize() < 20971520L + fileSize) {
            // With 100 MB free, a 90 MB file is refused because 100 is below 20 + 90, while an 80
            // MB file passes because 100 is not below 100.
            Toast.makeText(this.activity.getBaseContext(), this.activity.getString(R.string.wifi_self_disk_full), 1).show();
            this.activity.titleView.setTransferring(false);
            return (byte) 2;
        }
        // remoteFileIsExit checks the path, extension and size. A non-null result means the file
        // is listed, counted and marked at that existing path straight away.
        String existingPath = FileUtil.remoteFileIsExit(filePath, extension, fileSize);
        if (existingPath != null) {
            if (this.activity.contentView != null) {
                this.activity.contentView.addReceiveItem(fileId, fileName, sender, extension, fileSize);
                this.activity.contentView.refreshReceiveCount(fileId, existingPath);
                this.activity.contentView.markReceiving(fileId, existingPath);
            }
            this.activity.titleView.setTransferring(false);
            return (byte) 4;
        }
        // A new file is listed under the sender's path. Transferring stays unchanged until
        // onFileSending.
        if (this.activity.contentView != null) {
            this.activity.contentView.addReceiveItem(fileId, fileName, sender, extension, fileSize);
            this.activity.contentView.refreshReceiveCount(fileId, filePath);
        }
        return (byte) 1;
    }

    @Override
    public void onTransferComplete(String fileId) {
        if (this.activity.contentView != null) {
            // Completion removes the item by fileId, while onUserLeft uses deleteReceiveItem with
            // the same key.
            this.activity.contentView.removeReceiveItem(fileId);
        }
    }

    @Override
    public void onFileSending(String fileId, String filePath, String fileName) {
        // Set here. It is cleared by onFileStatusChanged, or in onFileRequest when the file is
        // refused or already present.
        this.activity.titleView.setTransferring(true);
    }

    @Override
    public void onUserLeft(String fileId) {
        if (this.activity.contentView != null) {
            this.activity.contentView.deleteReceiveItem(fileId);
        }
    }

    @Override
    public void onFileReceived(String fileId, String filePath, String fileName, String extension, String sender) {
        if (this.activity.contentView != null) {
            // The file is marked at its final path before any media entry is written.
            this.activity.contentView.markReceiving(fileId, filePath);
        }
        // Only these five lowercase extensions are added to the media store, so JPG is skipped.
        // The MIME type is image/ plus the extension, for example image/png, and a null extension
        // throws here.
        if (extension.equals("jpg") || extension.equals("gif") || extension.equals("png") || extension.equals("jpeg") || extension.equals("bmp")) {
            OpenFileUtils.saveMediaEntry(this.activity.getContentResolver(), filePath, fileName, "image/" + extension);
        }
    }

    @Override
    public void onTransferProgress(String fileId, long current, long total) {
        if (this.activity.contentView != null) {
            // Progress is passed on as current and total for this file id.
            this.activity.contentView.updateProgress(fileId, current, total);
        }
    }

    @Override
    public void onFileStatusChanged(String fileId, String filePath, String fileName, byte status) {
        // Status 2 adds a long toast with the wifi_user_disk_full text, and every status still
        // goes to setMediaStatus.
        if (status == (byte) 2) {
            Toast.makeText(this.activity.getBaseContext(), this.activity.getString(R.string.wifi_user_disk_full), 1).show();
        }
        if (this.activity.contentView != null) {
            this.activity.contentView.setMediaStatus(fileId, status);
        }
        // Any status change ends the transferring state, whatever the status value.
        this.activity.titleView.setTransferring(false);
    }
}
