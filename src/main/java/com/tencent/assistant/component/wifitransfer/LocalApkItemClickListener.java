/*
 * Handles a click on a row of the content view's apkAdapter by handing the LocalApkInfo's filePath
 * and detail, the row position and type byte 4 to handleMediaItem, the same entry point the image
 * and media lists use.
 */
package com.tencent.assistant.component.wifitransfer;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.assistant.localres.model.LocalApkInfo;

class LocalApkItemClickListener implements AdapterView.OnItemClickListener {

    final WifiTransferContentView contentView;

    LocalApkItemClickListener(WifiTransferContentView wifiTransferContentView) {
        this.contentView = wifiTransferContentView;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The cast throws ClassCastException if apkAdapter returns anything but a LocalApkInfo at
        // position i.
        LocalApkInfo localApkInfo = (LocalApkInfo) this.contentView.apkAdapter.getItem(i);
        this.contentView.handleMediaItem(this.contentView.apkAdapter, view, localApkInfo.filePath, localApkInfo.detail, i, (byte) 4);
    }
}
