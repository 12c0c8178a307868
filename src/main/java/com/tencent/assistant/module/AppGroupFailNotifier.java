package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.AppGroupListener;
import com.tencent.assistant.module.listener.ListenerAction;

/**
 * Reports a failed page load through the same onGroupList callback used for successes.
 */
class AppGroupFailNotifier implements ListenerAction {

    /**
     * AppGroupEngine
     */
    final AppGroupEngine engine;
    final int seq;
    final int errorCode;
    final boolean isEmptyCookie;

    /**
     * Instantiates a new app group fail notifier.
     *
     * @param engine the engine
     * @param seq the seq
     * @param errorCode the error code
     * @param isEmptyCookie the is empty cookie
     */
    AppGroupFailNotifier(AppGroupEngine engine, int seq, int errorCode, boolean isEmptyCookie) {
        super();
        this.engine = engine;
        this.seq = seq;
        this.errorCode = errorCode;
        this.isEmptyCookie = isEmptyCookie;
    }

    @Override
    public void accept(Object listener) {
        notifyFail((AppGroupListener)listener);
    }

    /**
     * Notify fail.
     *
     * @param listener the listener
     */
    public void notifyFail(AppGroupListener listener) {
        // The third argument is true when the failed request had no cookie, that is, a first page.
        // The list and group info are always null.
        listener.onGroupList(seq, errorCode, isEmptyCookie, null, null);
    }
}
