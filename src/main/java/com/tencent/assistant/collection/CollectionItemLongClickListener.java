/*
 * Long-press handler for the collection list that mirrors the row tap handler: it dismisses a
 * showing popup or, for a tagged row whose app has no running or login-pending request, titles the
 * popup with the row's stat slot and shows it with the adapter index as its tag.
 */
package com.tencent.assistant.collection;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.utils.ViewUtils;

class CollectionItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final CollectionListActivity activity;

    CollectionItemLongClickListener(CollectionListActivity listActivity) {
        this.activity = listActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        // consumed stays false, so the early return reports the long press as not consumed. Every other
        // path returns true.
        boolean consumed = false;
        // With no popup, a showing popup or an untagged row, the method still falls through to
        // return true.
        if (this.activity.popupWindow != null) {
            if (this.activity.popupWindow.isShowing()) {
                this.activity.popupWindow.dismiss();
            } else if (this.activity.hasTag(view) && !this.activity.touchHandledByPopup) {
                // the list position includes a header row
                int adapterIndex = position - 1;
                SimpleAppModel simpleAppModel = null;
                try {
                    simpleAppModel = this.activity.adapter.getAppModel(adapterIndex);
                } catch (Exception e) {
                }
                // A lookup that threw or returned null, or an app with a pending request, ends
                // here with no popup.
                if (simpleAppModel == null || CollectionManager.getInstance().isCollected(simpleAppModel.appId)) {
                    return consumed;
                }
                this.activity.popupWindow.title = this.activity.buildStatSlot(position);
                this.activity.popupWindow.show(view, Integer.valueOf(adapterIndex), ViewUtils.dip2px(this.activity.context, -11.0f), ViewUtils.dip2px(this.activity.context, 12.0f));
            }
        }
        return true;
    }
}
