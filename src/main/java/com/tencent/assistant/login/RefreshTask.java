/*
 * Background job started by LoginProxy.setIdentity when a credential change needs refresh; clears
 * the JceCacheManager collection cache.
 */
package com.tencent.assistant.login;

import com.tencent.assistant.manager.JceCacheManager;

class RefreshTask implements Runnable {

    final LoginProxy proxy;

    RefreshTask(LoginProxy proxy) {
        this.proxy = proxy;
    }

    @Override
    public void run() {
        JceCacheManager.getInstance().clearCollectionCache();
    }

}
