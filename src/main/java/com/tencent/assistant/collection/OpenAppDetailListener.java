/*
 * Click handler for the popup's detail action: it dismisses the popup, looks up the app model from
 * the adapter index stored as the popup tag, and starts AppDetailActivity with the page id, the
 * model and a StatInfo; its stat slot is the popup title that the item listeners set.
 */
package com.tencent.assistant.collection;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;

import java.util.HashMap;
import java.util.Map;

class OpenAppDetailListener extends OnTMAParamClickListener {
    final CollectionListActivity activity;

    OpenAppDetailListener(CollectionListActivity collectionListActivity) {
        this.activity = collectionListActivity;
    }

    @Override
    public void onTmaClick(View view) {
        this.activity.popupWindow.dismiss();
        SimpleAppModel simpleAppModel = null;
        try {
            // A missing tag or a failed lookup is swallowed and leaves the model null, so no
            // activity starts.
            simpleAppModel = this.activity.adapter.getAppModel(((Integer) this.activity.popupWindow.getTag()).intValue());
        } catch (Exception e) {
        }
        if (simpleAppModel != null) {
            Intent intent = new Intent(this.activity, AppDetailActivity.class);
            intent.putExtra("preActivityTagName", this.activity.getPageId());
            intent.putExtra("simpleModeInfo", simpleAppModel);
            // StatInfo is built from the model's versionCode plus fixed values.
            intent.putExtra("statInfo", new StatInfo(simpleAppModel.versionCode, 201002, 0L, null, 0L));
            this.activity.startActivity(intent);
        }
    }

    @Override
    public String getSlotTag() {
        return this.activity.popupWindow.title;
    }

    @Override
    public int getRequestLimit() {
        return 1207;
    }

    @Override
    public Map getExtraParams() {
        return new HashMap();
    }
}
