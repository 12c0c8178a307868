package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.AppInfoListener;
import com.tencent.assistant.module.listener.ListenerAction;
import com.tencent.assistant.protocol.jce.AppSimpleDetail;

/**
 * Delivers a detail to an AppInfoListener with result code 0. The detail may be null when the
 * response held no entries.
 */
class AppDetailSuccessNotifier implements ListenerAction {

    /**
     * AppSimpleDetailEngine
     */
    final AppSimpleDetailEngine engine;
    final int seq;
    final AppSimpleDetail detail;

    /**
     * Instantiates a new app detail success notifier.
     *
     * @param engine the engine
     * @param seq the seq
     * @param detail the detail
     */
    AppDetailSuccessNotifier(AppSimpleDetailEngine engine, int seq, AppSimpleDetail detail) {
        super();
        this.engine = engine;
        this.seq = seq;
        this.detail = detail;
    }

    @Override
    public void accept(Object listener) {
        // The cast assumes only AppInfoListener instances are registered; any other type throws
        // ClassCastException.
        notifySuccess((AppInfoListener)listener);
    }

    /**
     * Notify success.
     *
     * @param listener the listener
     */
    public void notifySuccess(AppInfoListener listener) {
        listener.onGetAppInfoSuccess(seq, 0, detail);
    }
}
