/*
 * Opens the award-info web page in the in-app webview through LinkDispatcher.
 */
package com.tencent.assistant.activity;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.link.LinkDispatcher;
import com.tencent.assistant.protocol.jce.ActionUrl;

class AwardInfoClickListener implements View.OnClickListener
{
    
    AwardInfoClickListener(DActivity activity) {
        this.activity = activity;
    }
    
    final DActivity activity;

    public void onClick(View v) {
        Bundle bundle = new Bundle();
        // An ActionUrl built from null and 1 is stored under the ACTION_URL key so that the
        // dispatcher receives it with the link; the page query sets mode=0.
        ActionUrl actionUrl = new ActionUrl(null, 1);
        bundle.putSerializable("com.tencent.assistant.ACTION_URL", actionUrl);
        LinkDispatcher.open(activity, Uri.parse("tmast://webview?url=http://api.example/cgi-bin/appstage/get_award_info&mode=0"), bundle);
    }
}
