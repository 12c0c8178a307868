/*
 * Handles a tap on the action button of a SearchMatchAdapter row by passing the row's app model
 * and slot name to the adapter's download handling.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.stat.StatReporter;

import java.util.HashMap;
import java.util.Map;

class SearchMatchActionClickListener extends OnTMAParamClickListener {

   final SearchMatchAdapter adapter;
   final int position;
   final SimpleAppModel model;

   SearchMatchActionClickListener(SearchMatchAdapter adapter, SimpleAppModel model, int position) {
      this.adapter = adapter;
      this.model = model;
      this.position = position;
   }
   
   @Override
   public void onTmaClick(View v) {
      adapter.handleDownloadAction(model, adapter.getSlotName(position));
   }

   @Override
   public String getSlotTag() {
      return adapter.getSlotName(position);
   }

   @Override
   public int getRequestLimit() {
      // The action code is derived from the app's state at the time of the call, not at
      // construction, so repeated calls can report different values.
      return StatReporter.getInstance().toActionCode(AppDataProcessor.getAppState(model));
   }

   @Override
   public Map<String, String> getExtraParams() {
      Map<String, String> params = new HashMap<String, String>();
      // Without a model the map stays empty instead of carrying an app id.
      if (model != null) {
         params.put("tma_st_appid", Long.toString(model.appId));
      }
      return params;
   }
}
