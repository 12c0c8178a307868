/*
 * Tap handler for collection list rows: a tap while the popup is showing only dismisses it, and
 * otherwise a tagged row whose app has no running or login-pending request opens the popup on that
 * row, with the adapter index as the tag its action listeners read back.
 */
package com.tencent.assistant.collection;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.assistant.component.listener.OnTMAItemClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.utils.ViewUtils;

class CollectionItemClickListener extends OnTMAItemClickListener {
    final CollectionListActivity activity;

    CollectionItemClickListener(CollectionListActivity listActivity) {
        this.activity = listActivity;
    }

    @Override
    public void onTmaItemClick(AdapterView adapterView, View view, int position, long id) {
        if (this.activity.popupWindow != null) {
            if (this.activity.popupWindow.isShowing()) {
                this.activity.popupWindow.dismiss();
            } else if (this.activity.hasTag(view) && !this.activity.touchHandledByPopup) {
                // the list position includes a header row
                int adapterIndex = position - 1;
                SimpleAppModel simpleAppModel = null;
                try {
                    // Positions count the header row, so position 3 maps to adapter index 2; any
                    // exception from the lookup leaves the model null and no popup opens.
                    simpleAppModel = this.activity.adapter.getAppModel(adapterIndex);
                } catch (Exception e) {
                }
                if (simpleAppModel != null && !CollectionManager.getInstance().isCollected(simpleAppModel.appId)) {
                    this.activity.popupWindow.title = this.activity.buildStatSlot(position);
                    this.activity.popupWindow.show(view, Integer.valueOf(adapterIndex), ViewUtils.dip2px(this.activity.context, -11.0f), ViewUtils.dip2px(this.activity.context, 12.0f));
                }
            }
        }
    }
}
