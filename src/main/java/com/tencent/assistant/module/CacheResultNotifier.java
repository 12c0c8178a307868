package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.ListenerAction;
import com.tencent.assistant.module.listener.MapResultListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;

/**
 * Delivers a cached map-and-list result to a MapResultListener. The error code is always passed as
 * 0, so listeners cannot tell this result apart from a fresh one by code.
 */
class CacheResultNotifier implements ListenerAction {

    /**
     * GroupAppsEngine.
     */
    final GroupAppsEngine engine;
    final int seq;
    final boolean flag;
    final LinkedHashMap map;
    final ArrayList list;
    final boolean isEmpty;

    /**
     * Instantiates a new cache result notifier.
     *
     * @param engine the engine
     * @param seq the seq
     * @param flag the flag
     * @param map the map
     * @param list the list
     * @param isEmpty the is empty
     */
    CacheResultNotifier(GroupAppsEngine engine, int seq, boolean flag, LinkedHashMap map, ArrayList list, boolean isEmpty) {
        super();
        this.engine = engine;
        this.seq = seq;
        this.flag = flag;
        this.map = map;
        this.list = list;
        this.isEmpty = isEmpty;
    }

    @Override
    public void accept(Object listener) {
        // The cast assumes only MapResultListener instances are registered for this engine; any
        // other listener type throws ClassCastException here.
        notifyListener((MapResultListener)listener);
    }

    /**
     * Notify listener.
     *
     * @param listener the listener
     */
    public void notifyListener(MapResultListener listener) {
        listener.onMapResult(seq, 0, flag, map, list, isEmpty);
    }
}
