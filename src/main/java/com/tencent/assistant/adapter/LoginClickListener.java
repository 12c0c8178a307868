package com.tencent.assistant.adapter;

import android.view.View;

import com.tencent.assistant.login.LoginProxy;

/**
 * Logs the account out from the assistant tab's login row and shows the entries again.
 */
class LoginClickListener implements View.OnClickListener {
    final LiteAssistantTabAdapter adapter;

    LoginClickListener(LiteAssistantTabAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        LoginProxy.getInstance().exit();
        adapter.notifyDataSetChanged();
    }
}
