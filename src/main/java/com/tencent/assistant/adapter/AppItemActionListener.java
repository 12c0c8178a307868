/*
 * Routes a tap on an AppAdapter item's action button to the adapter's download handling, passing
 * the model and its slot id. For statistics it reports the same slot, an action code mapped from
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

class AppItemActionListener extends OnTMAParamClickListener {
   private SimpleAppModel model;
   private int position;
   
   final AppAdapter adapter;
   
   AppItemActionListener(AppAdapter adapter, SimpleAppModel model, int position) {
       this.adapter = adapter;
       this.model = model;
       this.position = position;
   }


   @Override
   public void onTmaClick( View v ) {
       // The slot id is computed again from the position at click time, matching what getSlotTag
       // reports.
       this.adapter.handleDownloadAction(model, this.adapter.getSlotId( position ));
   }

   @Override
   public String getSlotTag() {
       return this.adapter.getSlotId( position );
   }

   @Override
   public int getRequestLimit() {
       // The value is the action code for the app's state when it is asked for, so it follows
       // state changes after construction.
       return StatReporter.getInstance().toActionCode(AppDataProcessor.getAppState(model));
   }

   @Override
   public Map<String, String> getExtraParams() {
       Map<String, String> params = new HashMap<String, String>();
       params.put("tma_st_appid", Long.toString(this.model.appId));
       params.put("tma_st_other_extradata", String.valueOf(adapter.sourceId));
       
       return params;
   }
}
