/*
 * Tells each live observer of one scanner that its data changed.
 */
package com.tencent.assistant.localres;

import java.lang.ref.WeakReference;
import java.util.Iterator;

class ScanNotifyTask implements Runnable {
    final LocalScanTask scanner;

    ScanNotifyTask(LocalScanTask scanTask) {
        this.scanner = scanTask;
    }

    public void run() {
        // The listener list stays locked for the whole pass, so code that adds or removes under
        // the same lock waits. Cleared references are skipped.
        synchronized (this.scanner.listeners) {
            Iterator it = this.scanner.listeners.iterator();
            while (it.hasNext()) {
                LocalResObserver observer = (LocalResObserver) ((WeakReference) it.next()).get();
                if (observer != null) {
                    observer.onDataChanged();
                }
            }
        }
    }
}
