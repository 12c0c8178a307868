/*
 * Responds to adapter changes on a HorizontalListView. A change flags a relayout and zeros the
 * cached total width and layout offset, while an invalidation resets the view fully. In both cases
 * the view then redraws and requests layout.
 */
package com.tencent.assistant.component;

import android.database.DataSetObserver;

class HorizontalListViewDataObserver extends DataSetObserver {
    final HorizontalListView listView;

    HorizontalListViewDataObserver(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public void onChanged() {
        // needsRelayout is set under the list view's lock, the same lock the gesture listener
        // holds while changing scrollX.
        synchronized (this.listView) {
            this.listView.needsRelayout = true;
        }
        this.listView.totalWidth = 0;
        this.listView.layoutOffset = 0;
        this.listView.invalidate();
        this.listView.requestLayout();
    }

    @Override
    public void onInvalidated() {
        this.listView.reset();
        this.listView.invalidate();
        this.listView.requestLayout();
    }
}
