/*
 * Opens AppDetailActivity for a search-match row. It passes the app model and a StatInfo built
 * from the app's version code, a fixed action id, a count of one and the adapter's stat page.
 */
package com.tencent.assistant.adapter;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.AppDetailActivity;
import com.tencent.assistant.activity.BaseActivity;
import com.tencent.assistant.component.listener.OnTMAParamClickListener;
import com.tencent.assistant.model.SimpleAppModel;
import com.tencent.assistant.model.StatInfo;

import java.util.HashMap;
import java.util.Map;

class SearchMatchDetailClickListener extends OnTMAParamClickListener {
   final SimpleAppModel model;
   final SearchMatchAdapter adapter;
   final int position;
   
   SearchMatchDetailClickListener(SearchMatchAdapter adapter, SimpleAppModel model, int index) {
      this.adapter = adapter;
      this.model = model;
      this.position = index;
   }
   
   @Override
   public void onTmaClick(View v) {
      Intent intent = new Intent(adapter.context, AppDetailActivity.class);
      intent.putExtra("simpleModeInfo", model);
      StatInfo statInfo = new StatInfo();
      statInfo.versionCode = model.versionCode;
      statInfo.actionId = 200703;
      statInfo.count = 1;
      statInfo.statPage = adapter.statPage;
      intent.putExtra("statInfo", statInfo);
      
      // The previous page id is attached only when the adapter's context is a BaseActivity.
      if (adapter.context instanceof BaseActivity) {
         intent.putExtra("preActivityTagName", ((BaseActivity) adapter.context).getPageId());
      }
      // The activity is started from the adapter's context directly, and no intent flags are added
      // here.
      adapter.context.startActivity(intent);
   }

   @Override
   public String getSlotTag() {
      return adapter.getSlotName(position);
   }

   @Override
   public Map<String, String> getExtraParams() {
      Map<String, String> params = new HashMap<String, String>();
      // The app id is read without a null check, so model must be non-null here, as it must be in
      // onTmaClick.
      params.put("tma_st_appid", Long.toString(model.appId));
      return params;
   }
}
