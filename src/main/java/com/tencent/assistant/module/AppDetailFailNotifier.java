package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.AppInfoListener;
import com.tencent.assistant.module.listener.ListenerAction;

/**
 * Reports a failed detail request. seq matches the token returned by requestAppSimpleDetail, so
 * listeners can tell concurrent requests apart.
 */
class AppDetailFailNotifier implements ListenerAction {

    /**
     * AppSimpleDetailEngine
     */
    final AppSimpleDetailEngine engine;

    final int seq;

    final int errorCode;

    /**
     * Instantiates a new app detail fail notifier.
     *
     * @param engine the engine
     * @param seq the seq
     * @param errorCode the error code
     */
    AppDetailFailNotifier(AppSimpleDetailEngine engine, int seq, int errorCode) {
        super();
        this.engine = engine;
        this.seq = seq;
        this.errorCode = errorCode;
    }

    @Override
    public void accept(Object listener) {
        notifyFail((AppInfoListener)listener);
    }

    /**
     * Notify fail.
     *
     * @param listener the listener
     */
    public void notifyFail(AppInfoListener listener) {
        listener.onGetAppInfoFail(seq, errorCode);
    }
}
