/*
 * Background step of loadAsync: it checks the engine's cache and loads the first page only when
 * the cache reports no data.
 */
package com.tencent.assistant.activity.engine;

class AsyncLoadTask implements Runnable {
    final BaseGameEngine engine;

    AsyncLoadTask(BaseGameEngine baseGameEngine) {
        this.engine = baseGameEngine;
    }

    @Override
    public void run() {
        if (!BaseGameEngine.checkCache(this.engine)) {
            this.engine.loadFirstPage();
        }
    }
}
