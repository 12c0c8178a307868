/*
 * On click, opens the model's action URL through LinkDispatcher. The bundle carries a StatInfo
 * built from the AppTabRecommendAdapter's scene and data source, the previous page id and the
 * action URL object. The statistics hooks return the model's extra bytes, a slot built from the
 * position, and the app id with a scene-based extra string.
 */
package com.tencent.assistant.adapter;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.link.LinkDispatcher;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;

import java.util.HashMap;
import java.util.Map;

class RecommendActionClickListener extends OnTMAParamClickListener {
   private SimpleAppModel model ;
   private int position ;
   
   final AppTabRecommendAdapter adapter;
   
   RecommendActionClickListener(AppTabRecommendAdapter adapter, SimpleAppModel model ,  int position ) {
       this.adapter = adapter;
       this.model = model;
       this.position = position;
   }

   @Override
   public void onTmaClick( View v ) {

       Bundle bundle = new Bundle();
       bundle.putSerializable("statInfo", new StatInfo(model.versionCode, adapter.sceneId, adapter.dataSource.getVersion(), adapter.dataSource.getContextData(), adapter.dataSource.getSearchId()));
       if (adapter.context instanceof BaseActivity) {
           bundle.putSerializable("preActivityTagName", ((BaseActivity) adapter.context).getPageId());
       }
       bundle.putSerializable("com.tencent.assistant.ACTION_URL", model.actionUrl);
       // model.actionUrl must be non-null, because its url field is read here while the whole
       // object also goes into the bundle.
       LinkDispatcher.openWithParams(adapter.context, model.actionUrl.url, bundle);
   }
   
   @Override
   public byte[] getExtraData() {
       // A null model yields null extra data instead of throwing.
       return model != null ? model.extraData : null;
   }

   @Override
   public String getSlotTag() {
       return adapter.buildStatSlot( position );
   }
   
   @Override
   public Map<String, String> getExtraParams() {
       Map<String, String> params = new HashMap<String, String>();
       if (model != null) {
           params.put("tma_st_appid", Long.toString(this.model.appId));
           String extra = String.valueOf(adapter.sceneId);
           // With non-empty context data the extra is scene|context|appId|versionCode; otherwise
           // it is only the scene id.
           if (!TextUtils.isEmpty(adapter.dataSource.getContextData())) {
               extra += "|" + adapter.dataSource.getContextData() + "|" + this.model.appId + "|" + this.model.versionCode;
           }
           params.put("tma_st_extradata", extra);
       }
       return params;
   }
}
