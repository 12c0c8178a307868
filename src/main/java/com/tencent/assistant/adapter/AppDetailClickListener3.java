/*
 * Opens AppDetailActivity for one SimpleAppModel when its item is tapped, attaching the model and
 * a StatInfo built from the AppAdapter's scene, page model and source fields. It also supplies the
 * slot tag and extra parameters that the OnTMAParamClickListener parent uses for click statistics.
 * All of these values are read from the adapter's shared state at the time of the call, not when
 * the listener is built.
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

class AppDetailClickListener3 extends OnTMAParamClickListener {

   private final SimpleAppModel model;
   private final int position;
   
   final AppAdapter adapter;
   
   AppDetailClickListener3(AppAdapter adapter, SimpleAppModel model, int position) {
       this.adapter = adapter;
       this.model = model;
       this.position = position;
   }

   @Override
   public void onTmaClick( View v ) {
       Intent i = new Intent(this.adapter.context, AppDetailActivity.class);
       
       // The previous page id is attached only when the context is a BaseActivity; other contexts
       // open the detail page without it.
       if (this.adapter.context instanceof BaseActivity) {
           i.putExtra("preActivityTagName", ((BaseActivity) this.adapter.context).getPageId());
       }
       
       i.putExtra("simpleModeInfo", this.model);
       
       // Context data is joined to the source id with a pipe, so context "abc" and source id 7
       // give "abc|7"; null context data gives "null|7" by Java string concatenation.
       StatInfo statInfo = new StatInfo(this.model.versionCode, this.adapter.sourceScene, this.adapter.pageModel.getVersion(), this.adapter.pageModel.getContextData() + "|" + this.adapter.sourceId, this.adapter.pageModel.getSearchId(), String.valueOf(this.adapter.sceneId));
       statInfo.label = this.model.label;
       statInfo.sourceTime = this.adapter.sourceTime;
       if (this.adapter.context != null && this.adapter.context instanceof BaseActivity) {
           statInfo.prePageId = ((BaseActivity) this.adapter.context).getPageId();
       }
       
       i.putExtra("statInfo", statInfo);
       
       this.adapter.context.startActivity(i);
   }
   
   @Override
   public String getSlotTag() {
       return this.adapter.getSlotId( position );
   }

   @Override
   public Map<String, String> getExtraParams() {
       Map<String, String> params = new HashMap<String, String>();
       // The source id is always reported, even when the model is null.
       params.put("tma_st_other_extradata", String.valueOf(adapter.sourceId));
       if (model != null) {
           params.put("tma_st_appid", Long.toString(this.model.appId));
           String extra = String.valueOf(adapter.sourceScene);
           // With non-empty context data the extra becomes scene|context|appId|versionCode, for
           // example 5|ctx|100|3; otherwise it is only the scene number.
           if (!TextUtils.isEmpty(adapter.pageModel.getContextData())) {
               extra += "|" + adapter.pageModel.getContextData() + "|" + this.model.appId + "|" + this.model.versionCode;
           }
           params.put("tma_st_extradata", extra);
           // Ad id and ad type are added only when the context is a BaseActivity.
           if (this.adapter.context != null && this.adapter.context instanceof BaseActivity) {
        	   params.put("tma_adv_id", ((BaseActivity) this.adapter.context).getAdvId());
        	   params.put("tma_adv_type", ((BaseActivity) this.adapter.context).getAdvType());
               
           }
       }
       return params;
   }
}
