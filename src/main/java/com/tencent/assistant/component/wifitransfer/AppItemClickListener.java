/*
 * Handles a click in the list backed by the content view's imageAdapter by passing the clicked
 * LocalImageInfo's path, no detail text, the position and type byte 2 to
 * WifiTransferContentView.handleMediaItem.
 */
package com.tencent.assistant.component.wifitransfer;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.assistant.localres.model.LocalImageInfo;

class AppItemClickListener implements AdapterView.OnItemClickListener {

    final WifiTransferContentView contentView;

    AppItemClickListener(WifiTransferContentView wifiTransferContentView) {
        this.contentView = wifiTransferContentView;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The cast throws ClassCastException if imageAdapter returns anything but a LocalImageInfo
        // at position i.
        LocalImageInfo localImageInfo = (LocalImageInfo) this.contentView.imageAdapter.getItem(i);
        this.contentView.handleMediaItem(this.contentView.imageAdapter, view, localImageInfo.path, null, i, (byte) 2);
    }
}
