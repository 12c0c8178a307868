package com.tencent.assistant.collection;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.utils.ViewUtils;

class CollectionItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final CollectionListActivity activity;

    CollectionItemLongClickListener(CollectionListActivity collectionListActivity) {
        this.activity = collectionListActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int i, long j) {
        // z stays false, so the early return reports the long press as not consumed. Every other
        // path returns true.
        boolean z = false;
        if (this.activity.popupWindow != null) {
            if (this.activity.popupWindow.isShowing()) {
                this.activity.popupWindow.dismiss();
            } else if (this.activity.hasTag(view) && !this.activity.touchHandledByPopup) {
                // the list position includes a header row
                int i2 = i - 1;
                SimpleAppModel simpleAppModel = null;
                try {
                    simpleAppModel = this.activity.adapter.getAppModel(i2);
                } catch (Exception e) {
                }
                // No popup opens for an unknown row or for an app that already has a collection
                // request running.
                if (simpleAppModel == null || CollectionManager.getInstance().isCollected(simpleAppModel.appId)) {
                    return z;
                }
                // The slot tag uses the raw list position, while the popup stores the adapter
                // index. For example, list row 3 is adapter item 2.
                this.activity.popupWindow.title = this.activity.buildStatSlot(i);
                // The offsets of -11 and 12 dp are converted to pixels for the current screen
                // density.
                this.activity.popupWindow.show(view, Integer.valueOf(i2), ViewUtils.dip2px(this.activity.context, -11.0f), ViewUtils.dip2px(this.activity.context, 12.0f));
            }
        }
        return true;
    }
}
