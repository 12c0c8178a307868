/*
 * Background job started by LoginProxy.exit that clears the JceCacheManager collection cache off
 * the calling thread.
 */
package com.tencent.assistant.login;

import com.tencent.assistant.manager.JceCacheManager;

class ExitTask implements Runnable {

    final LoginProxy proxy;

    ExitTask(LoginProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void run() {
        JceCacheManager.getInstance().clearCollectionCache();
    }

}
