/*
 * Starts BrowserActivity on a fixed test page, passed through the same BROWSER_URL extra key that
 * AboutLinkClickListener uses.
 */
package com.tencent.assistant.activity;

import android.content.Intent;
import android.view.View;

class BrowserOpenClickListener implements View.OnClickListener
{
    
    BrowserOpenClickListener(DActivity activity) {
        this.activity = activity;
    }
    
    final DActivity activity;

    public void onClick(View v) {
        // The DActivity itself serves as the intent's context.
        Intent intent = new Intent(activity, BrowserActivity.class);
        intent.putExtra("com.tencent.assistant.BROWSER_URL", "http://devtest.example/index.html");
        activity.startActivity(intent);
    }
}
