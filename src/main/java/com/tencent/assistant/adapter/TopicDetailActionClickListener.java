/*
 * Handles a tap on the action button of a special-topic detail row by handing the app model to the
 * adapter's app action handling.
 */
package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.module.AppDataProcessor;
import com.tencent.assistant.stat.StatReporter;

import java.util.HashMap;
import java.util.Map;

class TopicDetailActionClickListener extends OnTMAParamClickListener {
   final SimpleAppModel model;
   final int position;
   final SpecailTopicDetailAdapter adapter;
   
   TopicDetailActionClickListener(SpecailTopicDetailAdapter adapter, SimpleAppModel model, int position) {
      this.adapter = adapter;
      this.model = model;
      this.position = position;
   }
   
   @Override
   public void onTmaClick(View v) {
      adapter.handleAppAction(model);
   }

   @Override
   public String getSlotTag() {
      // The slot id is built by the adapter from the row position.
      return adapter.buildSlotId(position);
   }

   @Override
   public int getRequestLimit() {
      // The action code is computed from the app state at call time.
      return StatReporter.getInstance().toActionCode(AppDataProcessor.getAppState(model));
   }

   @Override
   public Map<String, String> getExtraParams() {
      Map<String, String> params = new HashMap<String, String>();
      // With a null model neither the app id nor the adapter's scene type is added, so the map is
      // empty.
      if (model != null) {
         params.put("tma_st_appid", Long.toString(model.appId));
         params.put("tma_st_other_extradata", String.valueOf(adapter.sceneType));
      }
      return params;
   }
}
