/*
 * One collection action: the target app id, a cancel flag that selects removal, and a weakly held
 * callback.
 */
package com.tencent.assistant.collection;

import java.lang.ref.WeakReference;

public class CollectionRequest {
    public long appId;
    public boolean cancel;
    WeakReference callbackRef;
}
