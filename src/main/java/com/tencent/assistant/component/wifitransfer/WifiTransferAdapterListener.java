/*
 * Receives WifiReceiveAdapter callbacks for the content view. Count changes from the content
 * view's own receiveAdapter set the receive list's empty view: a newly created one at zero, none
 * otherwise. An item click tries to open the file; if that fails a toast is shown, the row is
 * removed and the tab badge is recounted, and if it succeeds the content view's listener, when
 * set, is told the file was opened.
 */
package com.tencent.assistant.component.wifitransfer;

import android.view.View;
import android.widget.Toast;

import com.tencent.assistant.adapter.wifitransfer.ReceiveAdapterListener;
import com.tencent.assistant.adapter.wifitransfer.WifiReceiveAdapter;
import com.tencent.assistant.utils.OpenFileUtils;

class WifiTransferAdapterListener implements ReceiveAdapterListener {

    final WifiTransferContentView contentView;

    WifiTransferAdapterListener(WifiTransferContentView wifiTransferContentView) {
        this.contentView = wifiTransferContentView;
    }

    @Override // com.tencent.assistant.adapter.wifitransfer.ReceiveAdapterListener
    public void onItemCountChanged(WifiReceiveAdapter wifiReceiveAdapter, int count) {
        // Count changes from any other adapter are ignored.
        if (wifiReceiveAdapter == this.contentView.receiveAdapter) {
            if (count == 0) {
                View emptyView = this.contentView.createReceiveEmptyView();
                this.contentView.receiveList.setEmptyView(emptyView);
                return;
            }
            this.contentView.receiveList.setEmptyView((View) null);
        }
    }

    @Override // com.tencent.assistant.adapter.wifitransfer.ReceiveAdapterListener
    public void onItemClick(int section, int position, String filePath, String label, String detail) {
        // A null result from openFile counts as failure; Toast duration 1 is LENGTH_LONG.
        if (OpenFileUtils.openFile(filePath) == null) {
            Toast.makeText(this.contentView.getContext(), "本地文件已被删除", 1).show();
            this.contentView.receiveAdapter.removeItem(section, position);
            // The badge count is read after the removal, so the badge matches the rows left.
            this.contentView.updateBadge(this.contentView.currentTabLayout, this.contentView.receiveAdapter.getBadgeCount(), false, 0);
        } else if (this.contentView.listener != null) {
            this.contentView.listener.onFileOpened(this.contentView, filePath, label, detail);
        }
    }
}
