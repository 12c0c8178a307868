/*
 * Handles a tap on one AppAdapter row by opening the app's action URL through LinkDispatcher. It
 * passes a Bundle holding the calling page id, a StatInfo and the action URL object. The StatInfo
 * is built from the app's version code and the adapter's scene, source time and page model. The
 * adapter, model and position are fixed at construction, and the slot tag and extra parameters are
 * derived from them.
 */
package com.tencent.assistant.adapter;

import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.link.LinkDispatcher;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;

import java.util.HashMap;
import java.util.Map;

class AppItemClickListener extends OnTMAParamClickListener {

   final AppAdapter adapter;
   final SimpleAppModel model;
   final int position;
   
   AppItemClickListener(AppAdapter adapter, SimpleAppModel model, int position) {
      this.adapter = adapter;
      this.model = model;
      this.position = position;
   }
   
   @Override
   public void onTmaClick(View v) {
      Bundle rs = new Bundle();
      // The page id is attached only when the adapter's context is a BaseActivity; other contexts
      // open the link without it.
      if (adapter.context instanceof BaseActivity) {
          rs.putSerializable("preActivityTagName",
              ((BaseActivity) adapter.context).getPageId());
      }

      StatInfo statInfo = new StatInfo(model.versionCode, adapter.sourceScene,
          adapter.pageModel.getVersion(), adapter.pageModel.getExtraData(), adapter.pageModel.getSearchId());
      statInfo.extra = adapter.sourceTime;
      rs.putSerializable("statInfo", statInfo);
      rs.putSerializable("com.tencent.assistant.ACTION_URL", model.actionUrl);
      LinkDispatcher.openWithParams(adapter.context, model.actionUrl.url, rs);
   }

   @Override
   public String getSlotTag() {
      return adapter.getSlotId(position);
   }

   @Override
   public Map<String, String> getExtraParams() {
      Map<String, String> params = new HashMap<String, String>();
      if (model != null) {
         params.put("tma_st_appid", Long.toString(model.appId));
      }
      // The scene and source id are added even when model is null, so the map is never empty.
      params.put("tma_st_extradata", String.valueOf(adapter.sourceScene));
      params.put("tma_st_other_extradata", String.valueOf(adapter.sourceId));
      return params;
   }
}
