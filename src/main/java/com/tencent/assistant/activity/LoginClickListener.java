/*
 * Starts a login with identity type MOBILEQ through the LoginProxy singleton and passes a bundle
 * whose "from" value is 18; the activity is not read.
 */
package com.tencent.assistant.activity;

import android.os.Bundle;
import android.view.View;

import com.tencent.assistant.AppConst;
import com.tencent.assistant.login.LoginProxy;

class LoginClickListener implements View.OnClickListener
{
   
    LoginClickListener(DActivity activity) {
        this.activity = activity;
    }
    
    final DActivity activity;

    public void onClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putInt("from", 18);
        LoginProxy.getInstance().login(AppConst.IdentityType.MOBILEQ,bundle);
    }
}
