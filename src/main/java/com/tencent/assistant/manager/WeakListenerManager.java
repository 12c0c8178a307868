/*
 * Weak-reference registry of Callback listeners. addListener purges references whose listeners
 * were collected and adds each object once by identity, and notifyListeners calls onNotify on
 * every listener that is still reachable.
 */
package com.tencent.assistant.manager;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

@SuppressWarnings({"rawtypes","unchecked"})
public class WeakListenerManager {

	// Stores WeakReference wrappers registered with referenceQueue, not the listeners themselves.
	protected ConcurrentLinkedQueue listeners;

    protected ReferenceQueue referenceQueue = new ReferenceQueue();

    protected WeakListenerManager() {
        listeners = new ConcurrentLinkedQueue();
    }

    protected void addListener(Callback listener) {
        if (listener == null) {
            return;
        }
        // Drains collected references so that cleared entries do not accumulate.
        for (Reference reference = referenceQueue.poll(); reference != null; reference = referenceQueue.poll()) {
            listeners.remove(reference);
        }

        boolean dup = false;
        for (Iterator iter = listeners.iterator(); iter.hasNext();) {
            WeakReference wr = (WeakReference) iter.next();
            if (listener == wr.get()) {
                dup = true;
            }
        }

        if (!dup) {
            WeakReference listenerRef = new WeakReference(listener, referenceQueue);
            listeners.add(listenerRef);
        }
    }

    protected void notifyListeners() {
    	
        Iterator iter = listeners.iterator();
        while (iter.hasNext()) {
            WeakReference ref = (WeakReference) iter.next();
            Callback listener = (Callback) ref.get();
            if (listener != null) {
                // Each call is guarded on its own, so an exception or OutOfMemoryError from one
                // listener is printed and the remaining listeners are still notified.
                try {
                	listener.onNotify();
                }catch(Exception e){
                	e.printStackTrace();
                }catch(OutOfMemoryError e){
                	e.printStackTrace();
                }
            }
        }
    }
}
