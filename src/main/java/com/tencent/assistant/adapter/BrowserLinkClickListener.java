/*
 * Opens BrowserActivity on click, passing the app model's subtitle as the browser URL extra. The
 * subtitle is read at click time from the model given to the constructor.
 */
package com.tencent.assistant.adapter;

import android.content.Intent;
import android.view.View;

import com.tencent.assistant.activity.BrowserActivity;
import com.tencent.assistant.model.SimpleAppModel;

class BrowserLinkClickListener implements View.OnClickListener {
      SimpleAppModel model;
      final AppAdapter adapter;
      
      BrowserLinkClickListener(AppAdapter adapter, SimpleAppModel model) {
          this.adapter = adapter;
          this.model = model;
      }

      @Override
      public void onClick(View v) {
          Intent i = new Intent(this.adapter.context, BrowserActivity.class);
          i.putExtra("com.tencent.assistant.BROWSER_URL", model.subtitle);
          this.adapter.context.startActivity(i);
      }
}
