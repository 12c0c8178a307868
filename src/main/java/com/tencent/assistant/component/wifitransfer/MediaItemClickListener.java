/*
 * Handles a click on a row of the content view's avAdapter by sending the DocFileInfo's path and
 * detail, the position and type byte 5 to handleMediaItem.
 */
package com.tencent.assistant.component.wifitransfer;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.assistant.localres.model.DocFileInfo;

class MediaItemClickListener implements AdapterView.OnItemClickListener {

    final WifiTransferContentView contentView;

    MediaItemClickListener(WifiTransferContentView wifiTransferContentView) {
        this.contentView = wifiTransferContentView;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The cast throws ClassCastException if avAdapter returns anything but a DocFileInfo at
        // position i.
        DocFileInfo docFileInfo = (DocFileInfo) this.contentView.avAdapter.getItem(i);
        this.contentView.handleMediaItem(this.contentView.avAdapter, view, docFileInfo.path, docFileInfo.detail, i, (byte) 5);
    }
}
