/*
 * Starts a drag on a long-pressed download grid cell. The pressed task becomes the grid's
 * currentTask, the drag grid starts dragging that view, the task is removed through
 * DownloadMiddleResolver by app name, and the drawer opens. A press beyond the adapter's range
 * closes the drawer instead.
 */
package com.tencent.assistant.component;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.assistant.download.DownloadMiddleResolver;

class DownloadGridItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final DownloadGridView gridView;

    DownloadGridItemLongClickListener(DownloadGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (position < this.gridView.adapter.getCount()) {
            this.gridView.currentTask = this.gridView.adapter.getDownloadInfo(position);
            this.gridView.dragGridView.startDrag(view, position);
            DownloadMiddleResolver.removeTask(this.gridView.adapter.getDownloadInfo(position).appName);
            this.gridView.drawer.setOpen(true);
        } else {
            this.gridView.drawer.setOpen(false);
        }
        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
