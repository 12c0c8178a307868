package com.tencent.assistant.localres;

import com.tencent.assistant.module.listener.ListenerAction;

/**
 * Delegate class to implement Runnable interface and dispatch
 * notify operation to all listeners.
 */
class NotifyTask implements Runnable {
    /**
     * Posted by notifyOnMain.
     */
    final LocalResManagerBase owner;
    final ListenerAction callback;
    
    NotifyTask(LocalResManagerBase owner, ListenerAction callback) {
        super();
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public void run() {
        // Runs on the main thread, and dispatch happens when the task runs, not when it was
        // posted.
        owner.notifyListeners(callback);
    }
}
