/*
 * Holds listeners through weak references, so registering does not keep them alive, and calls a
 * ListenerAction on each one still reachable. register first purges entries whose listener was
 * collected, then skips a listener already present. dispatch works on a copy and catches any
 * Exception thrown by one listener, so the remaining listeners still run.
 */
package com.tencent.assistant.module.listener;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public class WeakListenerRegistry {
    /**
     * Each WeakReference is created with this queue, so it is enqueued here once its listener has
     * been collected.
     */
    protected ReferenceQueue queue = new ReferenceQueue();
    protected ArrayList listeners = new ArrayList();
    
    public void register(Listener listener) {
        if (null == listener) {
            return;
        }
        
        // remove stale reference entries
        Reference reference = null;
        // Apart from unregister, this purge is the only place the list shrinks, so cleared entries
        // stay until the next register.
        while ((reference = queue.poll()) != null) {
            listeners.remove(reference);
        }
        
        // ignore registered listener
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            Listener registered = (Listener) ((WeakReference)iterator.next()).get();
            // Compares by identity, not equals, so two equal but distinct listeners are both kept.
            if (listener == registered) {
                return;
            }
        }
        
        WeakReference interleaved = new WeakReference(listener, queue);
        listeners.add(interleaved);
    }
    
    public void unregister(Listener listener) {
        if (null == listener) {
            return;
        }
        
        Iterator iterator = listeners.iterator();
        while (iterator.hasNext()) {
            WeakReference interleaved = (WeakReference)iterator.next();
            Listener registered = (Listener) interleaved.get();
            if (listener == registered) {
                // Returns right after removing, because advancing the iterator over the changed
                // list would throw.
                listeners.remove(interleaved);
                return;
            }
        }
    }
    
    public void dispatch(ListenerAction callback) {
        // A copy, so a listener may unregister itself (or register another) while it is called.
        Iterator iterator = new ArrayList(listeners).iterator();
        while (iterator.hasNext()) {
            Listener listener = (Listener) ((WeakReference)iterator.next()).get();
            // Entries whose listener was collected but not yet purged return null and are skipped.
            if (null != listener) {
                try {
                    callback.accept(listener);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
