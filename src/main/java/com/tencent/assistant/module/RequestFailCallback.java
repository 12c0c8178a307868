/*
 * Reports a failed AppDetailEngine request to an ItemListener as the seq, the error code and a
 * null item.
 */
package com.tencent.assistant.module;

import com.tencent.assistant.module.listener.ItemListener;
import com.tencent.assistant.module.listener.ListenerAction;

class RequestFailCallback implements ListenerAction
{
    final AppDetailEngine owner;
    final int seq;
    final int errorCode;
    
    RequestFailCallback(AppDetailEngine owner, int seq, int errorCode)
    {
        this.owner = owner;
        this.seq = seq;
        this.errorCode = errorCode;
    }

    @Override
    public void accept(Object callback) 
    {
        this.deliver((ItemListener)callback);
    }

    public void deliver(ItemListener listener)
    {
        // The item is always null here, so listeners should read errorCode before using the item.
        listener.onItem(seq, errorCode, null);
    }
}
