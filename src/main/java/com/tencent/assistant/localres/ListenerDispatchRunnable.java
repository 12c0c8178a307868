/*
 * Delivers a finished scan's results to the observers of a scan task; LocalScanTask posts it to
 * the main handler.
 */
package com.tencent.assistant.localres;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;

class ListenerDispatchRunnable implements Runnable {
    final LocalScanTask outer;
    final LocalScanTask source;
    final ArrayList items;
    final boolean flag;

    ListenerDispatchRunnable(LocalScanTask outer, LocalScanTask source, ArrayList items, boolean flag) {
        this.outer = outer;
        this.source = source;
        this.items = items;
        this.flag = flag;
    }

    @Override // java.lang.Runnable
    public void run() {
        // Holding the listeners lock keeps addListener from changing the list during iteration.
        // References whose observer was collected are skipped here, not removed.
        synchronized (this.outer.listeners) {
            Iterator it = this.outer.listeners.iterator();
            while (it.hasNext()) {
                WeakReference r = (WeakReference) it.next();
                LocalResObserver listener = (LocalResObserver) r.get();
                if (listener != null) {
                    listener.onScanCompleted(this.source, this.items, this.flag);
                }
            }
        }
    }
}
