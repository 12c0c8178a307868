/*
 * Sends a click on an AppAdapter item to the adapter's download handling together with the model
 * and its position-based slot id. Its statistics hooks report that slot, an action code taken from
 * the app's current state, and the app and source ids.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.stat.StatReporter;

import java.util.HashMap;
import java.util.Map;

class AppItemClickListener2 extends OnTMAParamClickListener {
   private SimpleAppModel model;
   private int position;
   
   final AppAdapter adapter;
   
   AppItemClickListener2(AppAdapter adapter , SimpleAppModel model, int position) {
       this.adapter = adapter;
       this.model = model;
       this.position = position;
   }


   @Override
   public void onTmaClick( View v ) {
       // The slot id is derived from the stored position each time, so it stays the same value
       // that getSlotTag returns.
       this.adapter.handleDownloadAction(model, this.adapter.getSlotId( position ));
   }

   @Override
   public String getSlotTag() {
       return this.adapter.getSlotId( position );
   }
   
   @Override
   public int getRequestLimit() {
       // The action code is recomputed from the app state on every call rather than fixed at
       // construction.
       return StatReporter.getInstance().toActionCode(AppDataProcessor.getAppState(model));
   }

   @Override
   public Map<String, String> getExtraParams() {
       Map<String, String> params = new HashMap<String, String>();
       params.put("tma_st_appid", Long.toString(this.model.appId));
       params.put("tma_st_other_extradata", String.valueOf(this.adapter.sourceId));
       return params;
   }
}
