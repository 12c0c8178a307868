/*
 * Keeps network listeners as weak references in a concurrent queue, so registering does not keep a
 * listener alive, and passes connect, switch and disconnect events to each listener that is still
 * reachable. addListener first drops references the garbage collector has queued, then adds the
 * listener once by identity. The notify methods skip references that are already cleared.
 * registerNetworkReceiver hooks a NetworkMonitorReceiver to the connectivity broadcast through the
 * application context.
 */
package com.tencent.assistant.manager;

import android.content.Context;
import android.content.IntentFilter;

import com.tencent.assistant.net.APN;
import com.tencent.assistant.receiver.NetworkMonitorReceiver;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class NetworkListenerManager {
	/**
	 * Holds WeakReference wrappers, not the listeners themselves; each wrapper is created with
	 * referenceQueue, so its clearing is reported there.
	 */
	protected ConcurrentLinkedQueue listeners;
	protected ReferenceQueue referenceQueue = new ReferenceQueue();
	private NetworkMonitorReceiver networkReceiver = new NetworkMonitorReceiver();
	private Context context;
	
	protected NetworkListenerManager(){
		listeners = new ConcurrentLinkedQueue();
	}
	
	protected void addListener(NetworkListener listener){
		if (listener == null) {
			return;
		}
		// Drains references whose listeners were collected, so dead entries don't pile up between
		// registrations.
		for (Reference reference = referenceQueue.poll(); reference != null; reference = referenceQueue.poll()) {
			listeners.remove(reference);
		}

		boolean dup = false;
		for (Iterator iter = listeners.iterator(); iter.hasNext();) {
			WeakReference wr = (WeakReference) iter.next();
			// This is an identity comparison, so an equal but distinct listener object is still
			// added.
			if (listener == wr.get()) {
				dup = true;
			}
		}

		if (!dup) {
			WeakReference listenerRef = new WeakReference(listener, referenceQueue);
			listeners.add(listenerRef);
		}
	}
	
	protected void removeListener(NetworkListener listener){
		if(listener == null){
			return;
		}
        // Stops at the first match, which is enough because addListener never stores the same
        // object twice; cleared references are left for addListener to purge.
        for (Iterator iter = listeners.iterator(); iter.hasNext();) {
            WeakReference ref = (WeakReference) iter.next();
            NetworkListener l = (NetworkListener) ref.get();
            if (l == listener) {
            	listeners.remove(ref);
            	break;
            }
        }
	}
	
	protected void registerNetworkReceiver(Context context) {
		// Registers through the application context, so the receiver is not tied to a
		// shorter-lived Activity or Service context.
		this.context =  context.getApplicationContext();
		IntentFilter receiveFilter = new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE");
		this.context.registerReceiver(networkReceiver, receiveFilter);
	}
	
	protected void notifyConnected(APN apn) {
        Iterator iter = listeners.iterator();
        while (iter.hasNext()) {
            WeakReference ref = (WeakReference) iter.next();
            // The referent may have been collected since it was added; such entries are skipped
            // here, not removed.
            NetworkListener listener = (NetworkListener) ref.get();
            if (listener != null) {
            	listener.onNetworkConnected(apn);
            }
        }
	}
	
	protected void notifyDisconnected(APN apn) {
        Iterator iter = listeners.iterator();
        while (iter.hasNext()) {
            WeakReference ref = (WeakReference) iter.next();
            NetworkListener listener = (NetworkListener) ref.get();
            if (listener != null) {
            	listener.onNetworkDisconnected(apn);
            }
        }
	}

	protected void notifySwitched(APN from, APN to) {
        Iterator iter = listeners.iterator();
        while (iter.hasNext()) {
            WeakReference ref = (WeakReference) iter.next();
            NetworkListener listener = (NetworkListener) ref.get();
            if (listener != null) {
            	listener.onNetworkSwitched(from, to);
            }
        }
	}
}
