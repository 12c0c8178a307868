/*
 * Opens AppDetailActivity for a recommended app, passing the model and a StatInfo built from the
 * AppTabRecommendAdapter's scene, data source and source id. Its statistics hooks return the
 * model's extra bytes and the position-based slot. When a model is present they also return the
 * app id and a scene-based extra string.
 */
package com.tencent.assistant.adapter;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;

import java.util.HashMap;
import java.util.Map;

class RecommendDetailClickListener extends OnTMAParamClickListener {
   private SimpleAppModel model;
   private int position;
   
   final AppTabRecommendAdapter adapter;
   
   RecommendDetailClickListener(AppTabRecommendAdapter adapter, SimpleAppModel model, int position) {
       this.adapter = adapter;
       this.model = model;
       this.position = position;
   }


   @Override
   public void onTmaClick(View v) {
       Intent i = new Intent(adapter.context, AppDetailActivity.class);
       // The previous page id is sent only when the context is a BaseActivity.
       if (adapter.context instanceof BaseActivity) {
           i.putExtra("preActivityTagName", ((BaseActivity) adapter.context).getPageId());
       }
       i.putExtra("simpleModeInfo", model);
       // Context data is joined to the source id with a pipe, so "ctx" and 4 give "ctx|4"; the
       // model label is passed as the last StatInfo argument.
       i.putExtra("statInfo", new StatInfo(model.versionCode, adapter.sceneId, adapter.dataSource.getVersion(), adapter.dataSource.getContextData() + "|" + adapter.sourceId, adapter.dataSource.getSearchId(), model.label ));
       adapter.context.startActivity(i);
   }

   @Override
   public byte[] getExtraData() {
       return model != null ? model.extraData : null;
   }
   
   @Override
   public String getSlotTag() {
       return adapter.buildStatSlot( position );
   }
   
   @Override
   public Map<String, String> getExtraParams() {
       Map<String, String> params = new HashMap<String, String>();
       // A null model gives an empty parameter map.
       if (model != null) {
           params.put("tma_st_appid", Long.toString(this.model.appId));
           String extra = String.valueOf(adapter.sceneId);
           if (!TextUtils.isEmpty(adapter.dataSource.getContextData())) {
               extra += "|" + adapter.dataSource.getContextData() + "|" + this.model.appId + "|" + this.model.versionCode;
           }
           params.put("tma_st_extradata", extra);
       }
       return params;
   }
}
