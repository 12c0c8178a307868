/*
 * Opens the gift-center test page through LinkDispatcher together with an ActionUrl bundle.
 */
package com.tencent.assistant.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.link.LinkDispatcher;
import com.tencent.assistant.protocol.jce.ActionUrl;

class GiftCenterTestClickListener implements View.OnClickListener
{
   
    GiftCenterTestClickListener(DActivity activity) {
        this.activity = activity;
    }
    
    final DActivity activity;

    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // The ActionUrl built from null and 1 travels under the ACTION_URL extra key; this page
        // query selects mode=1, where the award-info listener uses mode=0.
        ActionUrl actionUrl = new ActionUrl(null, 1);
        bundle.putSerializable("com.tencent.assistant.ACTION_URL", actionUrl);
        LinkDispatcher.open(activity, Uri.parse("tmast://webview?url=http://static.example/open/mobile/yyb_gift_center/open_yyb_gift_test.html&mode=1"), bundle);
    }
}
