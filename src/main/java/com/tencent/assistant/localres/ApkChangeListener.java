/*
 * Relays APK scan events to the manager's registered APK listeners. Only onScanApkChanged is
 * overridden; the other scan callbacks keep the adapter's behavior.
 */
package com.tencent.assistant.localres;

import com.tencent.assistant.localres.callback.LocalApkListener;
import com.tencent.assistant.localres.callback.ScanListenerAdapter;
import com.tencent.assistant.localres.model.LocalApkInfo;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentLinkedQueue;

class ApkChangeListener extends ScanListenerAdapter {
    final LocalResManager owner;

    ApkChangeListener(LocalResManager localResManager) {
        this.owner = localResManager;
    }

    @Override
    public void onScanApkChanged(boolean removed, LocalApkInfo localApkInfo, boolean finished) {
        // The info is passed on through onApkFound only when the first argument is true. Otherwise
        // the event is dropped.
        if (removed) {
            // Listeners are held weakly in a concurrent queue. Entries whose listener was
            // collected are skipped rather than removed, and registrations made during the loop do
            // not break it.
            for (WeakReference reference : (ConcurrentLinkedQueue<WeakReference>) owner.listeners) {
                LocalApkListener listener = (LocalApkListener) reference.get();
                if (listener != null) {
                    listener.onApkFound(localApkInfo);
                }
            }
        }
    }
}
