/*
 * Writes every change of the remember-password checkbox straight to TicketStore, so
 * LoginDialogFragment reads the new value the next time it fills the password field.
 */
package com.tencent.assistant.login.activity;

import android.widget.CompoundButton;

import com.tencent.assistant.login.model.TicketStore;

class RememberPwdListener implements CompoundButton.OnCheckedChangeListener {
    final LoginDialogFragment fragment;
    RememberPwdListener(LoginDialogFragment fragment) {
        this.fragment= fragment;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        TicketStore.setRememberPwd(isChecked);
    }
}
