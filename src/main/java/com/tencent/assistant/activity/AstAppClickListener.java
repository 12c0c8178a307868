/*
 * When the forbidden dialog's button is clicked, exits the whole application through the AstApp
 * singleton; the activity reference is only stored.
 */
package com.tencent.assistant.activity;

import android.view.View;

import com.qq.AppService.AstApp;

class AstAppClickListener implements android.view.View.OnClickListener
{
    
    AstAppClickListener(ForbiddenDialogActivity forbiddendialogactivity) {
        activity = forbiddendialogactivity;
    }
    
    final ForbiddenDialogActivity activity;

    public void onClick(View v) {
        AstApp.getInstance().exitApp();
    }
}
