/*
 * Passes a tap on a recommended app item to the AppTabRecommendAdapter's download handling with
 * its model and position. For statistics it reports the model's extra bytes, the position-based
 * slot, an action code from the app's state, and the app id.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.stat.StatReporter;

import java.util.HashMap;
import java.util.Map;

class RecommendItemClickListener extends OnTMAParamClickListener {
   private SimpleAppModel model ;
   private int position ;
   
   final AppTabRecommendAdapter adapter;
   
   RecommendItemClickListener(AppTabRecommendAdapter adapter, SimpleAppModel model, int position ) {
       this.adapter = adapter;
       this.model = model;
       this.position = position;
   }


   @Override
   public void onTmaClick( View v ) {
       adapter.handleDownloadClick(model, position);
   }
   
   @Override
   public byte[] getExtraData() {
       // The model must be non-null here and in the other hooks, since none of them check it.
       return model.extraData;
   }

   @Override
   public String getSlotTag() {
       return adapter.buildStatSlot( position );
   }
   
   @Override
   public int getRequestLimit() {
       // The action code comes from the app's state at the moment statistics ask for it.
       return StatReporter.getInstance().toActionCode(AppDataProcessor.getAppState(model));
   }

   @Override
   public Map<String, String> getExtraParams() {
       Map<String, String> params = new HashMap<String, String>();
       params.put("tma_st_appid", Long.toString(this.model.appId));
       return params;
   }
}
