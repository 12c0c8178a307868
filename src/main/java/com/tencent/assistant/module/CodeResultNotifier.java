package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.ListenerAction;
import com.tencent.assistant.module.listener.MapResultListener;

/**
 * Delivers a failed result to a MapResultListener. Only seq, errorCode and flag carry data.
 */
class CodeResultNotifier implements ListenerAction {

    /**
     * GroupAppsEngine
     */
    final GroupAppsEngine engine;
    final int seq;
    final int errorCode;
    final boolean flag;

    /**
     * Instantiates a new code result notifier.
     *
     * @param engine the engine
     * @param seq the seq
     * @param errorCode the error code
     * @param flag the flag
     */
    CodeResultNotifier(GroupAppsEngine engine, int seq, int errorCode, boolean flag) {
        super();
        this.engine = engine;
        this.seq = seq;
        this.errorCode = errorCode;
        this.flag = flag;
    }

    @Override
    public void accept(Object listener) {
        notifyListener((MapResultListener)listener);
    }

    /**
     * Notify listener.
     *
     * @param listener the listener
     */
    public void notifyListener(MapResultListener listener) {
        // Map and list are always null and isEmpty is always false, whatever the error code.
        listener.onMapResult(seq, errorCode, flag, null, null, false);
    }
}
