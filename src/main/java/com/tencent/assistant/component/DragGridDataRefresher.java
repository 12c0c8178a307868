/*
 * Runnable that tells the drag grid's adapter its data changed, so the grid rebuilds its cells.
 */
package com.tencent.assistant.component;

class DragGridDataRefresher implements Runnable {
    final DragGridView gridView;

    DragGridDataRefresher(DragGridView gridView) {
        this.gridView = gridView;
    }

    @Override
    public void run() {
        this.gridView.adapter.notifyDataSetChanged();
    }
}
