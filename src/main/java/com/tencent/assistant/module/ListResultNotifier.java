package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.ListenerAction;
import com.tencent.assistant.module.listener.MapResultListener;

import java.util.ArrayList;

/**
 * Delivers a list-only result to a MapResultListener. The error code is always 0.
 */
class ListResultNotifier implements ListenerAction {

    /**
     * GroupAppsEngine
     */
    final GroupAppsEngine engine;
    final int seq;
    final boolean flag;
    final ArrayList list;
    final boolean isEmpty;

    /**
     * Instantiates a new list result notifier.
     *
     * @param engine the engine
     * @param seq the seq
     * @param flag the flag
     * @param list the list
     * @param isEmpty the is empty
     */
    ListResultNotifier(GroupAppsEngine engine, int seq, boolean flag, ArrayList list, boolean isEmpty) {
        super();
        this.engine = engine;
        this.seq = seq;
        this.flag = flag;
        this.list = list;
        this.isEmpty = isEmpty;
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
        // The map argument is always null here, so listeners must tolerate a null map on a
        // successful result.
        listener.onMapResult(seq, 0, flag, null, list, isEmpty);
    }
}
