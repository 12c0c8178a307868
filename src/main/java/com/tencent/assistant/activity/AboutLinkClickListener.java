/*
 * Opens BrowserActivity from the about screen and passes AboutActivity's static channelId as the
 * browser URL extra.
 */
package com.tencent.assistant.activity;

import android.content.Intent;
import android.view.View;

class AboutLinkClickListener implements android.view.View.OnClickListener {
    
    AboutLinkClickListener(AboutActivity aboutactivity) {
        activity = aboutactivity;
    }
    
    final AboutActivity activity;

    public void onClick(View v) {
        // The intent is built from the activity's context field, not from the clicked view's
        // context.
        Intent intent = new Intent(activity.context, BrowserActivity.class);
        intent.putExtra("com.tencent.assistant.BROWSER_URL", AboutActivity.channelId);
        activity.startActivity(intent);
    }
}
