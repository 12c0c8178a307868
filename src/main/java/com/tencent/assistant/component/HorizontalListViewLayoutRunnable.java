/*
 * Runnable that asks the HorizontalListView for a new layout pass when it runs.
 */
package com.tencent.assistant.component;

class HorizontalListViewLayoutRunnable implements Runnable {
    final HorizontalListView listView;

    HorizontalListViewLayoutRunnable(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void run() {
        this.listView.requestLayout();
    }
}
