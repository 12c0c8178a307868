/*
 * Listener contract that receives a loaded map with its state code, sequence number and first-page
 * flag.
 */
package com.tencent.assistant.activity.callback;

import com.tencent.assistant.module.listener.Listener;

import java.util.Map;

public interface MapCallback extends Listener {

    void onMapLoaded(int stateCode, int seq, boolean isFirst, final Map map);
}
