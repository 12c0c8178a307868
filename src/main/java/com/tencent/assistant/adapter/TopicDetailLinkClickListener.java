/*
 * On click, opens the adapter's topic action URL through LinkDispatcher.
 */
package com.tencent.assistant.adapter;

import android.text.TextUtils;
import android.view.View;

import com.tencent.assistant.link.LinkDispatcher;

class TopicDetailLinkClickListener implements View.OnClickListener {
   final SpecailTopicDetailAdapter adapter;
   
   TopicDetailLinkClickListener(SpecailTopicDetailAdapter adapter) {
      this.adapter = adapter;
   }
   
   @Override
   public void onClick(View v) {
      // Returns without action when the context, the group info, its action URL or the URL string
      // is missing or empty, so the tap then does nothing.
      if (adapter.context == null || adapter.groupInfo == null || adapter.groupInfo.getActionUrl() == null 
            || TextUtils.isEmpty(adapter.groupInfo.getActionUrl().url)) {
         return;
      }
      LinkDispatcher.open(adapter.context, adapter.groupInfo.getActionUrl().url);
   }
}
