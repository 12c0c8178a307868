/*
 * Handles a tap on a download grid cell. The adapter performs the item action, then the task's
 * state is read back and one of three click counters in statAction is increased.
 */
package com.tencent.assistant.component;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.assistant.download.DownloadInfo;
import com.tencent.assistant.module.AppDataProcessor;

class DownloadGridItemClickListener implements AdapterView.OnItemClickListener {
    final DownloadGridView gridView;

    DownloadGridItemClickListener(DownloadGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        // Positions at or beyond the adapter's count are ignored.
        if (position < this.gridView.adapter.getCount()) {
            this.gridView.adapter.handleItemAction(view, position);
            DownloadInfo pauseDownloadInfo = this.gridView.adapter.getDownloadInfo(position);
            // The scene field is written on the task returned by the adapter before its state is
            // checked.
            pauseDownloadInfo.scene = 2010;
            // The state is read after handleItemAction has run. Other states are not counted.
            switch (AppDataProcessor.getDownloadState(pauseDownloadInfo)) {
                case DOWNLOADING:
                    this.gridView.statAction.downloadingClickCount++;
                    return;
                case PAUSED:
                    this.gridView.statAction.pausedClickCount++;
                    return;
                case DOWNLOADED:
                    this.gridView.statAction.installClickCount++;
                    return;
                default:
                    return;
            }
        }
    }
}
