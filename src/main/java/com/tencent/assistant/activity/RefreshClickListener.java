/*
 * Each click calls DActivity.onContextReady again, passing the activity itself as the context.
 */
package com.tencent.assistant.activity;

import android.view.View;

class RefreshClickListener implements View.OnClickListener
{
   
    RefreshClickListener(DActivity activity) {
        this.activity = activity;
    }
    
    final DActivity activity;

    public void onClick(View v) {
        activity.onContextReady(activity);
    }
}
