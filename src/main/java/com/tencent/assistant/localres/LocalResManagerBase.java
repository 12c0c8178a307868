package com.tencent.assistant.localres;

import android.os.Handler;

import com.tencent.assistant.module.listener.Listener;
import com.tencent.assistant.module.listener.ListenerAction;
import com.tencent.assistant.module.listener.WeakListenerRegistry;
import com.tencent.assistant.utils.HandlerUtils;

/**
 * Listeners are held in a WeakListenerRegistry, and removeListener takes them out of it.
 */
public abstract class LocalResManagerBase {
    
    private WeakListenerRegistry listeners = new WeakListenerRegistry();

    public void addListener(Listener l) {
        listeners.register(l);
    }
    
    public void removeListener(Listener l) {
        listeners.unregister(l);
    }
    
    /**
     * Notify listeners on UI thread.
     * 
     * @param operation callback operation
     */
    protected void notifyOnMain(ListenerAction operation) {
        // Callers may be on worker threads, so the dispatch is posted to the main handler.
        Handler h = HandlerUtils.getMainHandler();
        h.post(new NotifyTask(this, operation));
    }
    
    /**
     * Dispatches on the calling thread.
     */
    protected void notifyListeners(ListenerAction operation) {
        listeners.dispatch(operation);
    }
}
