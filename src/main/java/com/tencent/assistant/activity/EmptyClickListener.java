/*
 * A no-op click handler for ForbiddenDialogActivity: clicks are taken without any effect, and the
 * stored activity is not read.
 */
package com.tencent.assistant.activity;

import android.view.View;

class EmptyClickListener implements android.view.View.OnClickListener
{
    
    EmptyClickListener(ForbiddenDialogActivity forbiddendialogactivity) {
        activity = forbiddendialogactivity;
    }
    
    final ForbiddenDialogActivity activity;

    public void onClick(View v) {
    }
}
