/*
 * Opens the gift-center web page in the in-app webview through LinkDispatcher, with no extra
 * bundle, unlike the test variant, which adds an ActionUrl.
 */
package com.tencent.assistant.activity;

import android.net.Uri;
import android.view.View;

import com.tencent.assistant.link.LinkDispatcher;

class GiftCenterClickListener implements View.OnClickListener {
    
    GiftCenterClickListener(DActivity activity) {
        this.activity = activity;
    }
    
    final DActivity activity;

    public void onClick(View v) {
        LinkDispatcher.open(activity, Uri.parse("tmast://webview?url=http://static.example/open/mobile/yyb_gift_center/index.html"));
    }
}
