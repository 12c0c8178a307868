/*
 * Listener contract that receives a loaded item list with its state code, sequence number and
 * first-page flag.
 */
package com.tencent.assistant.activity.callback;

import com.tencent.assistant.module.listener.Listener;

import java.util.List;

public interface LoadItemsCallback extends Listener {

    void onItemsLoaded(int stateCode, int seq, boolean isFirst, final List items);
}
