/*
 * Click handler for the popup's collect action: it dismisses the popup, looks up the app model
 * from the adapter index stored as the popup tag, and hands a CollectionActionRunnable to
 * TemporaryThreadManager; its stat slot is the popup title.
 */
package com.tencent.assistant.collection;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.utils.TemporaryThreadManager;

import java.util.HashMap;
import java.util.Map;

class CollectionButtonListener extends OnTMAParamClickListener {
    final CollectionListActivity activity;

    CollectionButtonListener(CollectionListActivity collectionListActivity) {
        this.activity = collectionListActivity;
    }

    @Override
    public void onTmaClick(View view) {
        this.activity.popupWindow.dismiss();
        SimpleAppModel simpleAppModel = null;
        try {
            // The tag is the adapter index set when the item listeners showed the popup; a missing
            // tag or a failed lookup is swallowed and leaves the model null, so nothing starts.
            simpleAppModel = this.activity.adapter.getAppModel(((Integer) this.activity.popupWindow.getTag()).intValue());
        } catch (Exception e) {
        }
        if (simpleAppModel != null) {
            TemporaryThreadManager.get().start(new CollectionActionRunnable(this, simpleAppModel));
        }
    }

    @Override
    public String getSlotTag() {
        return this.activity.popupWindow.title;
    }

    @Override
    public int getRequestLimit() {
        return 1221;
    }

    @Override
    public Map getExtraParams() {
        return new HashMap();
    }
}
