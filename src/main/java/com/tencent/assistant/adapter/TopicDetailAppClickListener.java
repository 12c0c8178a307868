/*
 * Opens an app from a special-topic detail row. With a non-empty action URL, it dispatches through
 * LinkDispatcher with the page id, a StatInfo and the action URL object in a Bundle. Otherwise it
 * starts AppDetailActivity with the app model and a StatInfo that also carries the adapter's scene
 * id and, when present, the topic's group id. Both paths build the StatInfo from the app's version
 * code and the same fixed scene value.
 */
package com.tencent.assistant.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.link.LinkDispatcher;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;

import java.util.HashMap;
import java.util.Map;

class TopicDetailAppClickListener extends OnTMAParamClickListener {
   final SimpleAppModel model;
   final int position;
   final SpecailTopicDetailAdapter adapter;
   
   TopicDetailAppClickListener(SpecailTopicDetailAdapter adapter, SimpleAppModel model, int position) {
      this.adapter = adapter;
      this.model = model;
      this.position = position;
   }
   
   @Override
   public void onTmaClick(View v) {
      
       String mStatBasePrefix = String.valueOf(200401);
       // Joins the prefix, app id and version code with '|'; for example, app id 42 at version
       // code 7 gives "200401|42|7".
       String currentStatInfo = mStatBasePrefix + "|" + model.appId + "|" + model.versionCode;
       if (model.actionUrl != null && !TextUtils.isEmpty(model.actionUrl.url)) {
           Bundle rs = new Bundle();;
           if (adapter.context instanceof BaseActivity) {
               rs.putSerializable("preActivityTagName", ((BaseActivity) adapter.context).getPageId());
           }
           
           // This path attaches neither the adapter's scene id nor the group id, unlike the
           // detail-activity path.
           rs.putSerializable("statInfo", new StatInfo(model.versionCode, 200401, 0, null, 0));
           rs.putSerializable("com.tencent.assistant.ACTION_URL", model.actionUrl);
           LinkDispatcher.openWithParams(adapter.context, model.actionUrl.url, rs);
       } else {
           Intent intent = new Intent(adapter.context, AppDetailActivity.class);
           if (adapter.context instanceof BaseActivity) {
                intent.putExtra("preActivityTagName",
                    ((BaseActivity) adapter.context).getPageId());
           }
           intent.putExtra("simpleModeInfo", model);
           StatInfo statInfo = new StatInfo(model.versionCode, 200401, 0, null, 0);
           statInfo.extra = adapter.sceneId;
           if (adapter.groupInfo != null) {
                // The group id is turned into a string by concatenating it with an empty string;
                // without group info this field is not set here.
                statInfo.groupId = "" + adapter.groupInfo.getGroupId();
            }
           intent.putExtra("statInfo", statInfo);
           adapter.context.startActivity(intent);
       }
   }

   @Override
   public String getSlotTag() {
      return adapter.buildSlotId(position);
   }

   @Override
   public Map<String, String> getExtraParams() {
      Map<String, String> params = new HashMap<String, String>();
      if (model != null) {
         params.put("tma_st_appid", Long.toString(model.appId));
         params.put("tma_st_other_extradata", String.valueOf(adapter.sceneType));
      }
      return params;
   }

}
