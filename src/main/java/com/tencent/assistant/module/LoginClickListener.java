/*
 * Delivers a failed self-update check from SelfUpdateEngine. Each listener, cast to
 * SelfUpdateListener, gets onSelfUpdate with the seq, the error code and null update info.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.ListenerAction;
import com.tencent.assistant.module.listener.SelfUpdateListener;

class LoginClickListener implements ListenerAction {
    final SelfUpdateEngine owner;
    final int seq;
    final int errorCode;

    LoginClickListener(SelfUpdateEngine owner, int seq, int errorCode) {
        this.owner = owner;
        this.seq = seq;
        this.errorCode = errorCode;
    }

    @Override
    public void accept(Object listener) {
        deliver((SelfUpdateListener) listener);
    }

    public void deliver(SelfUpdateListener listener) {
        listener.onSelfUpdate(seq, errorCode, null);
    }
}
