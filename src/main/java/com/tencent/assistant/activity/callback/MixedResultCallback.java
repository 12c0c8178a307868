/*
 * Listener contract with two results: a paged item list, and a pair of strings (version and URL),
 * each tagged with state code and sequence.
 */
package com.tencent.assistant.activity.callback;

import com.tencent.assistant.module.listener.Listener;

import java.util.List;

public interface MixedResultCallback extends Listener {

    void onItemsLoaded(int stateCode, int seq, boolean isFirst, final List items);
    
    void onStringsLoaded(int stateCode, int seq, final String version, final String url);
}
