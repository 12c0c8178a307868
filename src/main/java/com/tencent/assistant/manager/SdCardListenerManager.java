/*
 * Weak-reference registry of storage listeners. addListener purges collected references and skips
 * listeners already present, and notifyRemoved and notifyMounted call each listener that is still
 * reachable. registerSdCardReceiver subscribes an SdCardEventReceiver to media broadcasts through
 * the application context.
 */
package com.tencent.assistant.manager;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.tencent.assistant.receiver.SdCardEventReceiver;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SdCardListenerManager {
	/**
	 * Holds WeakReference wrappers tied to referenceQueue, so registration does not keep a
	 * listener alive.
	 */
	protected ConcurrentLinkedQueue listeners;
	protected ReferenceQueue referenceQueue = new ReferenceQueue();
	private SdCardEventReceiver sdCardReceiver = new SdCardEventReceiver();
	
	protected SdCardListenerManager(){
		listeners = new ConcurrentLinkedQueue();
	}
	
	protected void addListener(SdCardListener listener){
		if (listener == null) {
			return;
		}
		// References queued here belong to collected listeners; removing them keeps the queue from
		// growing with dead entries.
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
	
	protected void removeListener(SdCardListener listener){
		if(listener == null){
			return;
		}
        // Removes at most one entry, which is enough because addListener rejects an object that is
        // already present.
        for (Iterator iter = listeners.iterator(); iter.hasNext();) {
            WeakReference ref = (WeakReference) iter.next();
            SdCardListener l = (SdCardListener) ref.get();
            if (l == listener) {
            	listeners.remove(ref);
            	break;
            }
        }
	}
	
	protected void registerSdCardReceiver(Context context){
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_MEDIA_BAD_REMOVAL);
		filter.addAction(Intent.ACTION_MEDIA_EJECT);
		filter.addAction(Intent.ACTION_MEDIA_MOUNTED);
		filter.addAction(Intent.ACTION_MEDIA_REMOVED);
		filter.addAction(Intent.ACTION_MEDIA_UNMOUNTED);
		// Media broadcasts carry a file: URI, and a filter without a data scheme would not match
		// intents that have data.
		filter.addDataScheme("file");
		context.getApplicationContext().registerReceiver(sdCardReceiver, filter);
	}
	
	protected void notifyRemoved(){
        Iterator iter = listeners.iterator();
        while (iter.hasNext()) {
            WeakReference ref = (WeakReference) iter.next();
            // Listeners collected since registration are skipped here but stay queued until the
            // next addListener.
            SdCardListener listener = (SdCardListener) ref.get();
            if (listener != null) {
            	listener.onSdCardRemoved();
            }
        }
	}
	
	protected void notifyMounted(){
        Iterator iter = listeners.iterator();
        while (iter.hasNext()) {
            WeakReference ref = (WeakReference) iter.next();
            SdCardListener listener = (SdCardListener) ref.get();
            if (listener != null) {
            	listener.onSdCardMounted();
            }
        }
	}
}
