/*
 * Base for background media scans. startScan runs ScanRunnable on a new thread, which calls doScan
 * and then notifyFinished; subclasses fill items and call notifyListeners. Observers are held
 * through weak references in a list locked on itself. Both notifications are posted to the main
 * thread, so observers never run on the scan thread.
 */
package com.tencent.assistant.localres;

import android.content.Context;

import com.tencent.assistant.utils.HandlerUtils;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class LocalScanTask {
    protected Context context;
    protected ArrayList items;
    protected int type;
    /**
     * Holds WeakReferences registered with refQueue, so a dropped observer is not kept reachable;
     * every access synchronizes on this list.
     */
    protected ArrayList listeners;
    protected ReferenceQueue refQueue;

    protected abstract void doScan();

    public LocalScanTask(Context context) {
        this.context = context;
        this.items = new ArrayList();
        this.refQueue = new ReferenceQueue();
        this.listeners = new ArrayList();
    }

    public void startScan() {
        new Thread(new ScanRunnable(this)).start();
    }

    public void addListener(LocalResObserver listener) {
        if (listener != null) {
            synchronized (this.listeners) {
                while (true) {
                    // Drop references whose listeners have been collected
                    WeakReference r = (WeakReference) this.refQueue.poll();
                    if (r != null) {
                        this.listeners.remove(r);
                    } else {
                        Iterator it = this.listeners.iterator();
                        while (it.hasNext()) {
                            WeakReference ref = (WeakReference) it.next();
                            LocalResObserver existing = (LocalResObserver) ref.get();
                            // Identity check, so registering the same observer twice keeps a
                            // single reference.
                            if (existing != null && existing == listener) {
                                return;
                            }
                        }
                        WeakReference newRef = new WeakReference(listener, this.refQueue);
                        this.listeners.add(newRef);
                        return;
                    }
                }
            }
        }
    }

    public int getType() {
        return this.type;
    }

    /**
     * scan is handed to observers as the source and may differ from this task, whose listeners are
     * the ones notified.
     */
    protected void notifyListeners(LocalScanTask scan, ArrayList items, boolean incremental) {
        HandlerUtils.getMainHandler().post(new ListenerDispatchRunnable(this, scan, items, incremental));
    }

    protected void notifyFinished() {
        HandlerUtils.getMainHandler().post(new ScanNotifyTask(this));
    }
}
