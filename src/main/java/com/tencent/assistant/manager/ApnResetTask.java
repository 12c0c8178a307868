/*
 * Runnable that changes the proxy's shared currentApn from WIFI to UNKNOWN when run, and leaves
 * any other APN value unchanged.
 */
package com.tencent.assistant.manager;

import com.tencent.assistant.net.APN;

class ApnResetTask implements Runnable {

    final DownloadProxy manager;

    ApnResetTask(DownloadProxy proxy) {
        manager = proxy;
    }

    @Override
    public void run() {
        if (manager.currentApn == APN.WIFI) {
            manager.currentApn = APN.UNKNOWN;
        }
    }
}
