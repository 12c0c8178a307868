/*
 * A Runnable that makes one static LocalResManager.saveTraffic() call, so the main activity can
 * hand that call to a thread or handler.
 */
package com.tencent.assistant.activity;

import com.tencent.assistant.localres.LocalResManager;

class MainLocalResRefresher implements Runnable {

    final MainActivity activity;

    MainLocalResRefresher(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override // java.lang.Runnable
    public void run() {
        LocalResManager.saveTraffic();
    }
}
