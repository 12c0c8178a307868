/*
 * Click and stat listener bound to one row's app model and list position: a click goes to the
 * adapter's handleAppClick, while the stat hooks report the adapter's slot for that position, an
 * action code from the app's current state, the app id and the model's extra bytes.
 */
package com.tencent.assistant.collection;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.stat.StatReporter;

import java.util.HashMap;
import java.util.Map;

class CollectionItemOptionListener extends OnTMAParamClickListener {
    final CollectionAdapter adapter;
    final SimpleAppModel model;
    final int position;

    CollectionItemOptionListener(CollectionAdapter collectionAdapter, SimpleAppModel simpleAppModel, int rowPosition) {
        this.adapter = collectionAdapter;
        this.model = simpleAppModel;
        this.position = rowPosition;
    }

    @Override
    public void onTmaClick(View view) {
        this.adapter.handleAppClick(this.model, view);
    }

    @Override
    public String getSlotTag() {
        return this.adapter.buildStatSlot(this.position);
    }

    @Override
    public int getRequestLimit() {
        // The code follows the app's state at report time, through AppDataProcessor.getAppState
        // and then StatReporter.toActionCode.
        return StatReporter.getInstance().toActionCode(AppDataProcessor.getAppState(this.model));
    }

    @Override
    public Map getExtraParams() {
        Map hashMap = new HashMap();
        if (this.model != null) {
            hashMap.put("tma_st_appid", Long.toString(this.model.appId));
        }
        return hashMap;
    }

    @Override
    public byte[] getExtraData() {
        return this.model.extraData;
    }
}
