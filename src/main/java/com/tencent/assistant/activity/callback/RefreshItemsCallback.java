/*
 * Listener contract that receives refreshed items with their state code, sequence number and
 * first-page flag.
 */
package com.tencent.assistant.activity.callback;

import com.tencent.assistant.module.listener.Listener;

import java.util.List;

public interface RefreshItemsCallback extends Listener {

    void onItemsRefreshed(int stateCode, int seq, boolean isFirst, final List items);
}
