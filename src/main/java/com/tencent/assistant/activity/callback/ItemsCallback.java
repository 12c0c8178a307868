/*
 * Listener contract that receives a loaded item list, its state code and its request sequence
 * number.
 */
package com.tencent.assistant.activity.callback;

import com.tencent.assistant.module.listener.Listener;

import java.util.List;

public interface ItemsCallback extends Listener {

    void onItemsLoaded(int stateCode, int seq, final List items);
}
