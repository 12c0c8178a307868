/*
 * Opens BrowserActivity when clicked, passing the app model's subtitle as the URL extra and using
 * the AppTabRecommendAdapter's context.
 */
package com.tencent.assistant.adapter;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.BrowserActivity;
import com.tencent.assistant.model.SimpleAppModel;

class RecommendBrowserClickListener implements View.OnClickListener {
      SimpleAppModel model;
      final AppTabRecommendAdapter adapter;
      RecommendBrowserClickListener(AppTabRecommendAdapter adapter, SimpleAppModel model) {
          this.adapter = adapter;
          this.model = model;
      }

      @Override
      public void onClick(View v) {
          Intent i = new Intent(adapter.context, BrowserActivity.class);
          // The subtitle is read when the click happens, so changes to the model after
          // construction are picked up.
          i.putExtra("com.tencent.assistant.BROWSER_URL", model.subtitle);
          adapter.context.startActivity(i);
      }
}
