/*
 * Turns a tap on a row of the APK manager list into an item menu for that row. When the list
 * carries a header, the adapter position is mapped to a data index first.
 */
package com.tencent.assistant.activity;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.assistant.component.listener.OnTMAItemClickListener;

class ApkMgrItemClickListener extends OnTMAItemClickListener {
    final ApkMgrActivity activity;

    ApkMgrItemClickListener(ApkMgrActivity apkMgrActivity) {
        this.activity = apkMgrActivity;
    }

    @Override
    public void onTmaItemClick(AdapterView adapterView, View view, int position, long id) {
        int itemPosition;
        // Skip the list header and shift the position past it
        if (this.activity.listView.getHeaderCount() > 0) {
            if (position == 0) {
                return;
            }
            // With one header row, list position 3 maps to item index 2, while position 0 is the
            // header itself and is ignored.
            itemPosition = position - 1;
        } else {
            itemPosition = position;
        }
        // While the activity's popupDismissedByTouch flag is set, the tap is swallowed and no menu
        // opens.
        if (!this.activity.popupDismissedByTouch) {
            this.activity.showItemMenu(view, itemPosition);
        }
    }
}
