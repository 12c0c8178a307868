/*
 * Long-press counterpart of the item click handler: it maps the list position past any header and
 * opens the row's item menu.
 */
package com.tencent.assistant.activity;

import android.view.View;
import android.widget.AdapterView;

class ApkMgrItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final ApkMgrActivity activity;

    ApkMgrItemLongClickListener(ApkMgrActivity apkMgrActivity) {
        this.activity = apkMgrActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
        int itemPosition;
        // Skip the list header and shift the position past it
        if (this.activity.listView.getHeaderCount() > 0) {
            if (position == 0) {
                // Returning false on the header leaves the long press unconsumed, while any data
                // row returns true even when the menu is suppressed.
                return false;
            }
            itemPosition = position - 1;
        } else {
            itemPosition = position;
        }
        if (!this.activity.popupDismissedByTouch) {
            this.activity.showItemMenu(view, itemPosition);
        }
        return true;
    }
}
